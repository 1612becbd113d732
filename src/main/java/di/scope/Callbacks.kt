package di.scope

/**
 * Callbacks of a scope; [onClose] is optional.
 */
data class Callbacks<T>(
    val onClose: Function1<T, *>? = null
)
