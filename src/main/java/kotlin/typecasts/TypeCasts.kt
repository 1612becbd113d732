/*
 * Casts value to this class's type; null or non-instances throw ClassCastException.
 */
package kotlin.typecasts

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.cast(value: Any?): T {
    if (!isInstance(value)) {
        throw ClassCastException("Value cannot be cast to ${qualifiedName}")
    }

    return value as T
}
