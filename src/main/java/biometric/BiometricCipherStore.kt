/*
 * Creates and loads an AES key in the Android Keystore and turns it into ready-to-use ciphers for
 * encrypting and decrypting stored credentials. Both public methods go through initCipher.
 * Encryption uses a key that is fetched or generated on demand. Decryption needs the existing key
 * plus the IV read from BiometricAuthStorage. The key requires user authentication, and most
 * failures are printed and returned as null.
 */
package biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class BiometricCipherStore(private val biometricAuthStorage: BiometricAuthStorage) {

    /**
     * The block mode and padding set here must match the transformation built in getCipher
     * (AES/CBC/PKCS7), or cipher init rejects the key. Any exception, including one wrapped by
     * getKeyGenerator, gives null.
     */
    private fun createSecretKey(): SecretKey? = try {
        val keyGenerator: KeyGenerator = getKeyGenerator()
        val builder: KeyGenParameterSpec.Builder = KeyGenParameterSpec.Builder(
            SECRET_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        builder
            .setBlockModes(
                "CBC"
            )
            .setUserAuthenticationRequired(true)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
        keyGenerator.init(builder.build())
        keyGenerator.generateKey()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Wraps the checked KeyStoreException in a RuntimeException. initCipher calls this outside its
     * try, so that error reaches the public callers instead of becoming null.
     */
    private fun getKeyStore(): KeyStore {
        try {
            return KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            throw RuntimeException(
                "Failed to get an instance of KeyStore",
                e
            )
        }
    }

    private fun initCipher(mode: Int): Cipher? {
        val keyStore: KeyStore = getKeyStore()
        return try {
            keyStore.load(null)
            val cipher: Cipher = getCipher()
            // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed here, so the cipher chooses its own,
            // while the decrypt path reads its IV from biometricAuthStorage.iv.
            if (mode == 1) {
                val secretKey: SecretKey? = getSecretKey()
                cipher.init(mode, secretKey)
                return cipher
            }
            // Decryption uses the IV stored alongside the encrypted credentials
            val secretKey: SecretKey =
                keyStore.getKey(SECRET_KEY_ALIAS, null) as SecretKey
            val decode: ByteArray = Base64.decode(biometricAuthStorage.iv, 0)
            cipher.init(
                mode, secretKey, IvParameterSpec(
                    decode
                )
            )
            cipher
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getDecryptCipher(): Cipher? {
        return initCipher(2)
    }

    fun getEncryptCipher(): Cipher? {
        // If the first attempt yields null, a key is generated under the same alias and setup is
        // tried once more. The result of that second try is returned as is, even when it is null.
        return initCipher(1) ?: createSecretKey().let { initCipher(1) }
    }

    private fun getKeyGenerator(): KeyGenerator {
        try {
            return KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )

        } catch (t: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get an instance of KeyGenerator", t)
        } catch (t: NoSuchProviderException) {
            throw RuntimeException("Failed to get an instance of KeyGenerator", t)
        }
    }

    /**
     * Returns the stored key, or creates one when the alias holds none. Any failure, including the
     * RuntimeException from getKeyStore, gives null.
     */
    private fun getSecretKey(): SecretKey? = try {
        val keyStore: KeyStore = getKeyStore()
        keyStore.load(null)
        keyStore.getKey(SECRET_KEY_ALIAS, null) as SecretKey? ?: createSecretKey()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun getCipher(): Cipher {
        try {
            return Cipher.getInstance("${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}")
        } catch (e: Exception) {
            throw RuntimeException("Failed to get an instance of Cipher", e)
        }
    }

    companion object {
        private const val SECRET_KEY_ALIAS = "com.evdatec.credentials.key"
    }
}
