/*
 * Turns a list of ints into a UTF-8 string, keeping only each int's low eight bits as a byte.
 */
package encoding

import codec.Decoder

class ByteListDecoder : Decoder {

	companion object {
		private val charset = Charsets.UTF_8
	}

	override fun decode(input: List<Int>): String {
		val bytes = input.map { it.toByte() }.toByteArray()
		return String(bytes, charset)
	}
}
