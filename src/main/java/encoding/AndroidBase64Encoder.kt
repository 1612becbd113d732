/*
 * Encodes a byte array to Base64 bytes using Android's DEFAULT flags, which wrap lines.
 */
package encoding

import codec.Encoder

class AndroidBase64Encoder : Encoder<ByteArray, ByteArray> {
    override fun encode(input: ByteArray): ByteArray {
        return android.util.Base64.encode(input, android.util.Base64.DEFAULT)
    }
}
