package callback

/**
 * Outcome of a biometric login prompt: the decrypted token, or a failure. A prompt the user
 * cancels reports neither.
 */
interface BiometricPromptCallback {

    fun onSuccess(token: String)

    fun onFailure()
}
