/*
 * Holds values keyed by Key for view-model creation; subclasses decide how get reads them, and
 * EmptyExtras always answers null.
 */
package viewmodel

abstract class CreationExtras {
    private val extrasMap: MutableMap<Key, Any?> = mutableMapOf()

    fun getExtrasMap(): MutableMap<Key, Any?> = extrasMap

    abstract operator fun get(key: Key): Any?

    interface Key

    object EmptyExtras : CreationExtras() {
        override fun get(key: Key): Any? {
            return null
        }
    }
}
