/*
 * Encodes a byte array to Base64 bytes with the basic JDK encoder, which adds no line breaks.
 */
package encoding

import codec.Encoder

class Base64Encoder : Encoder<ByteArray, ByteArray> {

    override fun encode(input: ByteArray): ByteArray {
        val encoder = java.util.Base64.getEncoder()
        return encoder.encode(input)
    }
}
