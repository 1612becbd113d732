/*
 * Answers whether biometric login can be offered, combining the device check from BiometricManager
 * with the enabled flag and saved email in BiometricAuthStorage.
 */
package biometric

import android.content.Context
import androidx.biometric.BiometricManager

class BiometricGate(
    private val context: Context,
    private val biometricAuthStorage: BiometricAuthStorage,
) {

    fun isBiometricAvailable(): Boolean =
        BiometricManager.from(context)
            .canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    fun isBiometricEnabled(): Boolean =
        biometricAuthStorage.isEnabled

    /**
     * Returns false whenever biometrics are disabled, whatever email is stored.
     */
    fun matchesSavedEmail(email: String): Boolean =
        isBiometricEnabled() && email == biometricAuthStorage.email
}
