package callback

/**
 * Outcome of a biometric prompt followed by work on the stored token. onStart comes after the
 * user authenticated, before that work.
 */
interface EncryptCallback {

    fun onStart() {}

    fun onSuccess()

    fun onError()
}
