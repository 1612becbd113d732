package biometric

import callback.BiometricPromptCallback
import callback.EncryptCallback
import callback.EnrollCallback

/**
 * Biometric login: each call shows the system prompt with the given texts.
 */
interface BiometricAuthentication {

    /**
     * Turns biometric login off once the stored token opens with the user's fingerprint.
     */
    fun authenticate(callback: EnrollCallback, authenticationDialogText: BiometricDialogText)

    /**
     * Turns biometric login on for the e-mail: a token is stored encrypted.
     */
    fun authenticateForEmail(email: String, callback: EncryptCallback, authenticationDialogText: BiometricDialogText)

    /**
     * Logs in: the stored token, decrypted.
     */
    fun authenticateWithoutEmail(authenticationDialogText: BiometricDialogText, callback: BiometricPromptCallback)
}
