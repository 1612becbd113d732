package com.evdatec

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.Executor

/**
 * The device's fingerprint sensor, a stand-in (registered for every test in robolectric.properties):
 * the system prompt the app shows waits for a finger. touch() passes it and hands back the crypto
 * object the app gave, its cipher unlocked, as the sensor does; reject() ends it with an error.
 */
@Implements(BiometricPrompt::class)
class FingerprintSensor {

    private class Waiting(val crypto: BiometricPrompt.CryptoObject?, val executor: Executor, val callback: BiometricPrompt.AuthenticationCallback)

    @Implementation
    protected fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        waiting = Waiting(crypto, executor, callback)
        cancel.setOnCancelListener { waiting = null }
    }

    @Implementation
    protected fun authenticate(cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        waiting = Waiting(null, executor, callback)
        cancel.setOnCancelListener { waiting = null }
    }

    companion object {
        private var waiting: Waiting? = null

        /** Whether a prompt waits for a finger. */
        val isPrompting: Boolean
            get() = waiting != null

        /** A known finger on the sensor. */
        fun touch() {
            val prompt = waiting ?: error("No fingerprint prompt shows")
            waiting = null
            val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                ClassParameter.from(BiometricPrompt.CryptoObject::class.java, prompt.crypto),
                ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
            prompt.executor.execute { prompt.callback.onAuthenticationSucceeded(result) }
        }

        /** The prompt ends with an error, e.g. BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT. */
        fun reject(error: Int, message: String) {
            val prompt = waiting ?: error("No fingerprint prompt shows")
            waiting = null
            prompt.executor.execute { prompt.callback.onAuthenticationError(error, message) }
        }
    }
}
