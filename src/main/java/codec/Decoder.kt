package codec

/**
 * Turns a list of character codes back into text.
 */
interface Decoder {
    fun decode(input: List<Int>): String
}
