package crypto

import codec.Encoder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * An HMAC-SHA256 key. computeMac signs the data and returns the signature in the encoder's form.
 */
class MacKey(key: String, private val encoder: Encoder<ByteArray, ByteArray>) {

    private val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), ALGORITHM)

    fun computeMac(data: ByteArray): ByteArray {
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(keySpec)
        return encoder.encode(mac.doFinal(data))
    }

    private companion object {
        const val ALGORITHM = "HmacSHA256"
    }
}
