/*
 * Runs biometric prompts that unlock a cipher for a stored token, and pairs them with account API
 * calls. Each public method gets a cipher from the BiometricCipherStore, wraps it in a
 * CryptoObject and shows a prompt built from BiometricDialogText. After the prompt it works only
 * with the cipher handed back in the authentication result. authenticateForEmail fetches a token
 * from accountApi, encrypts it and saves the ciphertext, a Base64 IV and the email in
 * biometricAuthStorage. authenticateWithoutEmail decrypts that saved token and passes it to the
 * caller. authenticate decrypts it, sends it to accountApi.disableBiometric, and clears storage
 * only after the server responds.
 */
package biometric

import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import app.network.ErrorListener
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.account.request.BaseBiometricRequest
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.model.mapper.ResponseJsonMapper
import api.AccountApi
import callback.BiometricPromptCallback
import callback.EncryptCallback
import callback.EnrollCallback
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

class BiometricAuthenticatorImpl(
    private val activity: FragmentActivity,
    private val executor: Executor,
    private val biometricAuthStorage: BiometricAuthStorage,
    private val accountApi: AccountApi
) : BiometricAuthentication {

    /**
     * cipherHelper performs the doFinal steps, while cipherProvider is built on the same
     * biometricAuthStorage that holds the enabled state and saved access and that reset clears.
     */
    private val cipherHelper = CipherHelper()
    private val cipherProvider = BiometricCipherStore(biometricAuthStorage)

    /**
     * With storage disabled or no decrypt cipher, this reports onSuccess without a prompt.
     * Otherwise any prompt error (cancellation included), a missing result cipher or a failed
     * decryption gives onError. A good decryption gives onStart, then onSuccess or onError from
     * the network call.
     */
    override fun authenticate(callback: EnrollCallback, authenticationDialogText: BiometricDialogText) {
        if (!biometricAuthStorage.isEnabled()) {
            callback.onSuccess()
            return
        }

        cipherProvider.getDecryptCipher()?.let { cipher ->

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

                        // Only the cipher returned by the prompt is used; a result without one is
                        // reported as onError.
                        result.cryptoObject?.cipher?.let {

                            decryptAndCallback(it)

                        } ?: callback.onError()
                    }

                    private fun decryptAndCallback(cipher: Cipher) {
                        val encryptedToken = biometricAuthStorage.getEncryptedToken()
                        // decrypt returns null on any failure, such as an undecodable stored
                        // token, which becomes onError with no network request.
                        cipherHelper.decrypt(encryptedToken, cipher)?.let {
                            callback.onStart()
                            // onStart fires before the network request, and the listener in
                            // disableBiometric delivers the final onSuccess or onError.
                            disableBiometric(it, callback)
                        } ?: callback.onError()
                    }
                })

        } ?: callback.onSuccess()
    }

    /**
     * No isEnabled check is made here, because only an encrypt cipher is needed. A null cipher
     * gives onError without a prompt, and every prompt error, cancellation included, also gives
     * onError.
     */
    override fun authenticateForEmail(email: String, callback: EncryptCallback, authenticationDialogText: BiometricDialogText) {
        val cipher = cipherProvider.getEncryptCipher()
        if (cipher != null) {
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
                            // onStart is sent before the token request, so the caller sees it
                            // ahead of the final onSuccess or onError.
                            requestTokenAndEncrypt(cipher, email, callback)
                        } ?: callback.onError()
                    }
                })
        } else {
            callback.onError()
        }
    }

    /**
     * Reports onFailure, never a token, when storage is disabled or no decrypt cipher exists.
     */
    override fun authenticateWithoutEmail(authenticationDialogText: BiometricDialogText, callback: BiometricPromptCallback) {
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
                            // These three codes end the flow with no callback at all, so after a
                            // cancellation the caller receives nothing.
                            BiometricPrompt.ERROR_USER_CANCELED,
                            BiometricPrompt.ERROR_CANCELED,
                            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {}
                            else -> callback.onFailure()
                        }
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)

                        result.cryptoObject?.cipher?.let {
                            decryptToken(it)
                        } ?: callback.onFailure()
                    }

                    private fun decryptToken(cipher: Cipher) {
                        val encryptedToken = biometricAuthStorage.getEncryptedToken()
                        cipherHelper.decrypt(encryptedToken, cipher)?.let {
                            // The decrypted token is delivered as is, and storage stays unchanged,
                            // unlike in authenticate.
                            callback.onSuccess(it)
                        } ?: callback.onFailure()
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
        // A new BiometricPrompt is created on each call, and its callbacks run on the given
        // executor. The activity and executor parameters shadow the fields of the same name, and
        // each caller here passes those fields.
        BiometricPrompt(activity, executor, callback).authenticate(promptInfo, cryptoObject)
    }

    private fun buildPromptInfo(authenticationDialogText: BiometricDialogText): BiometricPrompt.PromptInfo {
        val dialogText = authenticationDialogText
        // Title and negative button text are always set. PromptInfo.Builder.build requires
        // negative button text when device credentials are not allowed. The spread args fill the
        // format placeholders of the string resource.
        val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(dialogText.titleRes, *dialogText.titleArgs))
            .setNegativeButtonText(activity.getString(dialogText.negativeButtonRes))

        // Subtitle and description are optional: a null resource id leaves them unset and ignores
        // their args.
        dialogText.subtitleRes?.let {
            promptInfoBuilder.setSubtitle(activity.getString(it, *dialogText.subtitleArgs))
        }

        dialogText.descriptionRes?.let {
            promptInfoBuilder.setDescription(activity.getString(it, *dialogText.descriptionArgs))
        }

        return promptInfoBuilder.build()
    }

    /**
     * API errors, failures and network errors all map to onError and leave storage as it was.
     */
    private fun disableBiometric(encryptedValue: String, callback: EnrollCallback) {
        accountApi.disableBiometric(BaseBiometricRequest(encryptedValue), object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                callback.onError()
            }

            override fun onResponse(response: JsonElement) {
                // Storage is reset only after a response arrives, and before onSuccess is
                // delivered.
                biometricAuthStorage.reset()

                callback.onSuccess()
            }

            override fun onFailure() {
                callback.onError()
            }

            override fun onNetworkError() {
                callback.onError()
            }
        })
    }

    private fun requestTokenAndEncrypt(cipher: Cipher, email: String, callback: EncryptCallback) {
        accountApi.requestToken(object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                callback.onError()
            }

            override fun onResponse(response: JsonElement) {
                // The JSON response is mapped to a String token, and that token is what gets
                // encrypted.
                encryptReceivedToken(cipher, ResponseJsonMapper.responseToObject(response, String::class.java))
            }

            private fun encryptReceivedToken(cipher: Cipher, token: String) {
                val encryptedValue = cipherHelper.encrypt(token, cipher)
                // saveEncryptedValue returns false for a null ciphertext, so a failed encryption
                // and a failed save both end as onError.
                val isSaved = saveEncryptedValue(cipher, encryptedValue, email)

                if (encryptedValue != null && isSaved) {
                    callback.onSuccess()
                } else {
                    callback.onError()
                }
            }

            override fun onFailure() {
                callback.onError()
            }

            override fun onNetworkError() {
                callback.onError()
            }
        })
    }

    private fun saveEncryptedValue(cipher: Cipher, encryptedValue: ByteArray?, email: String): Boolean {
        encryptedValue ?: return false

        try {
            // The IV is read from the same cipher that just encrypted, so it belongs to this
            // ciphertext. It is Base64-encoded with DEFAULT flags and saved with the raw
            // ciphertext bytes and the email. Any exception, such as parameters that give no
            // IvParameterSpec, returns false.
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
