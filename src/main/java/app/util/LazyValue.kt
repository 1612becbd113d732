package app.util

abstract class LazyValue<Type, Arg>(creator: (Arg) -> Type) {

    @Volatile private var cachedValue: Type? = null
    private var creator: ((Arg) -> Type)? = creator

    // Returns the cached value, creating it from the argument on first use.
    fun getValue(argument: Arg): Type = cachedValue ?: computeValue(argument)

    /**
     * The cache is read again before the creator runs, and the creator is dropped once a value is
     * stored.
     */
    @Synchronized
    private fun computeValue(argument: Arg): Type {
        var v = cachedValue
        if (v == null) {
            v = creator!!(argument)
            cachedValue = v
            creator = null // Allow GC.
        }
        return v as Type
    }
}
