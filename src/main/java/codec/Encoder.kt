package codec

/**
 * Turns an input into its encoded form.
 */
interface Encoder<I, O> {
    fun encode(input: I): O
}
