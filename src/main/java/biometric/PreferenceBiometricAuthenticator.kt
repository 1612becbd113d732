/*
 * Implements the same three biometric flows as BiometricAuthenticatorImpl but keeps every step on
 * the device. The token to protect is read from preferenceStore, encrypted with the cipher the
 * prompt unlocked, and saved with its Base64 IV and the email in biometricAuthStorage. Reading it
 * back decrypts that ciphertext and hands the plaintext to the caller. Disabling only checks that
 * the stored token still decrypts, then resets storage, with no server call. Otherwise, prompt
 * building, cipher selection and callback outcomes match BiometricAuthenticatorImpl.
 */
package biometric

import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import callback.BiometricPromptCallback
import callback.EncryptCallback
import callback.EnrollCallback
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

class PreferenceBiometricAuthenticator(
    private val activity: FragmentActivity,
    private val executor: Executor,
    private val biometricAuthStorage: BiometricAuthStorage,
    private val preferenceStore: PreferenceStore
) : BiometricAuthentication {

    private val cipherHelper = CipherHelper()
    private val cipherProvider = BiometricCipherStore(biometricAuthStorage)

    /**
     * With storage disabled or no decrypt cipher, this reports onSuccess without a prompt. Any
     * prompt error, cancellation included, gives onError.
     */
    override fun authenticate(callback: EnrollCallback, authenticationDialogText: BiometricDialogText) {
        if (!biometricAuthStorage.isEnabled()) {
            callback.onSuccess()
            return
        }
        cipherProvider.getDecryptCipher()?.let { cipher ->

            val cryptoObject = BiometricPrompt.CryptoObject(cipher)
            val promptInfo = buildPromptInfo(authenticationDialogText)

            showPrompt(cryptoObject, activity, executor, promptInfo, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    callback.onError()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    result.cryptoObject?.cipher?.let { cipher ->
                        val encryptedValue = biometricAuthStorage.getEncryptedToken()

                        // The decrypted token is only checked for null, and its value is then
                        // discarded.
                        val decryptedToken = cipherHelper.decrypt(encryptedValue, cipher)

                        if (decryptedToken != null) {
                            callback.onStart()
                            // onStart and the final onSuccess both fire synchronously here,
                            // because disabling is local.
                            disableBiometric(callback)
                        } else {
                            callback.onError()
                        }
                    } ?: callback.onError()
                }
            })

        } ?: callback.onSuccess()
    }

    /**
     * A missing encrypt cipher gives onError without a prompt, and no isEnabled check is made.
     */
    override fun authenticateForEmail(email: String, callback: EncryptCallback, authenticationDialogText: BiometricDialogText) {
        cipherProvider.getEncryptCipher()?.let { cipher ->

            val cryptoObject = BiometricPrompt.CryptoObject(cipher)
            val promptInfo = buildPromptInfo(authenticationDialogText)

            showPrompt(cryptoObject, activity, executor, promptInfo,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        callback.onError()
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        result.cryptoObject?.cipher?.let { cipher ->
                            callback.onStart()
                            // onStart comes before the synchronous encryption and save, which then
                            // deliver onSuccess or onError.
                            encryptStoredPreference(cipher, email, callback)
                        } ?: callback.onError()
                    }
                })

        } ?: callback.onError()
    }

    /**
     * Reports onFailure when storage is disabled, when there is no decrypt cipher, or when
     * decryption fails; the cancellation codes below produce no callback.
     */
    override fun authenticateWithoutEmail(
        authenticationDialogText: BiometricDialogText,
        callback: BiometricPromptCallback
    ) {

        if (!biometricAuthStorage.isEnabled()) {
            callback.onFailure()
            return
        }

        cipherProvider.getDecryptCipher()?.let { cipher ->

            val cryptoObject = BiometricPrompt.CryptoObject(cipher)
            val promptInfo = buildPromptInfo(authenticationDialogText)

            showPrompt(cryptoObject, activity, executor, promptInfo,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)

                        Logger.logVerbose("Biometric authentication error, error code = %d, error = %s", errorCode, errString)

                        // Cancellation by the user or the system is not reported as a failure
                        when(errorCode) {
                            BiometricPrompt.ERROR_USER_CANCELED,
                            BiometricPrompt.ERROR_CANCELED,
                            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {}
                            else -> callback.onFailure()
                        }
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)

                        result.cryptoObject?.cipher?.let { cipher ->
                            decryptToken(cipher)
                        } ?: callback.onFailure()
                    }

                    private fun decryptToken(cipher: Cipher) {
                        val encryptedToken = biometricAuthStorage.getEncryptedToken()
                        val decryptedToken = cipherHelper.decrypt(encryptedToken, cipher)

                        if (decryptedToken != null) {
                            // The caller receives the plaintext token, and storage stays
                            // unchanged.
                            callback.onSuccess(decryptedToken)
                        } else {
                            callback.onFailure()
                        }
                    }
                })

        } ?: callback.onFailure()
    }

    private fun showPrompt(
        cryptoObject: BiometricPrompt.CryptoObject,
        activity: FragmentActivity,
        executor: Executor,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        // A new prompt is created on each call, and its callbacks run on the passed executor.
        BiometricPrompt(activity, executor, callback).authenticate(promptInfo, cryptoObject)
    }

    private fun buildPromptInfo(authenticationDialogText: BiometricDialogText): BiometricPrompt.PromptInfo {
        val dialogText = authenticationDialogText
        // Built the same way as in BiometricAuthenticatorImpl: null subtitle or description
        // resources are skipped, and the args arrays fill the format placeholders.
        val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(dialogText.titleRes, *dialogText.titleArgs))
            .setNegativeButtonText(activity.getString(dialogText.negativeButtonRes))

        dialogText.subtitleRes?.let {
            promptInfoBuilder.setSubtitle(activity.getString(it, *dialogText.subtitleArgs))
        }

        dialogText.descriptionRes?.let {
            promptInfoBuilder.setDescription(activity.getString(it, *dialogText.descriptionArgs))
        }

        return promptInfoBuilder.build()
    }

    /**
     * Resets storage unconditionally and reports success; this method has no failure path.
     */
    private fun disableBiometric(callback: EnrollCallback) {
        biometricAuthStorage.reset()
        callback.onSuccess()
    }

    private fun encryptStoredPreference(cipher: Cipher, email: String, callback: EncryptCallback) {

        // The token comes from preferenceStore rather than the server. encrypt returns null on any
        // cipher failure, and saveEncryptedValue turns that into false, so both checks below end
        // in onError.
        val token = preferenceStore.getToken()

        val encryptedToken = cipherHelper.encrypt(token, cipher)
        val isSaved = saveEncryptedValue(cipher, encryptedToken, email)

        if (encryptedToken != null && isSaved) {
            callback.onSuccess()
        } else {
            callback.onError()
        }
    }

    private fun saveEncryptedValue(cipher: Cipher, encryptedValue: ByteArray?, email: String): Boolean {
        encryptedValue ?: return false

        try {
            // The IV comes from the cipher that just encrypted, is Base64-encoded, and is saved
            // with the raw ciphertext and the email. Any exception returns false.
            val iv = cipher.parameters.getParameterSpec(IvParameterSpec::class.java).iv
            val ivEncodedValue = Base64.encodeToString(iv, Base64.DEFAULT)

            biometricAuthStorage.saveAccess(encryptedValue, ivEncodedValue, email)

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
