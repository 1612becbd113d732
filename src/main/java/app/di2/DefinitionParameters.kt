/*
 * Holds an ordered list of values and returns the first value that is an instance of the requested
 * class, or null if none is.
 */
package app.di2

import kotlin.reflect.KClass

open class DefinitionParameters(
    private val _values: List<Any> = arrayListOf()
) {

    open fun <T : Any> findByClass(clazz: KClass<T>): T? {
        return _values.firstOrNull {
            clazz.isInstance(it)
        }?.let {
            @Suppress("UNCHECKED_CAST")
            it as? T
        }
    }

    override fun toString(): String {
        return "DefinitionParameters$_values"
    }
}
