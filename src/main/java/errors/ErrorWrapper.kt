package errors

/**
 * Hands an error to the caller that reports it.
 */
object ErrorWrapper {

    @JvmStatic
    fun wrap(error: Throwable): Throwable = error
}
