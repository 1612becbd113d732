/*
 * Runs the single doFinal step of an already initialized Cipher in both directions. decrypt takes
 * Base64 text and returns UTF-8 text, encrypt returns raw bytes, and both turn any exception into
 * null.
 */
package biometric

import android.util.Base64
import javax.crypto.Cipher

class CipherHelper {

    fun decrypt(encrypted: String?, cipher: Cipher): String? {
        try {
            val decodedBytes = Base64.decode(encrypted, Base64.DEFAULT)
            val decryptedBytes: ByteArray = cipher.doFinal(decodedBytes)
            return decryptedBytes.toString(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun encrypt(dataToEncrypt: String, cipher: Cipher): ByteArray? {
        try {
            val dataInBytes = dataToEncrypt.toByteArray()
            return cipher.doFinal(dataInBytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
