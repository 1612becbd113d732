package di.scope

import cf.l_2

/**
 * Callbacks of a scope; [onClose] is optional.
 */
data class Callbacks<T>(
    val onClose: l_2<T, *>? = null
)
