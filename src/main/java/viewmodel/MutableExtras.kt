/*
 * Extras backed by the inherited map and seeded with a copy of another extras' entries, so later
 * set calls leave the source unchanged.
 */
package viewmodel

class MutableExtras(initialExtras: CreationExtras = CreationExtras.EmptyExtras) : CreationExtras() {

    init {
        getExtrasMap().putAll(initialExtras.getExtrasMap())
    }

    override fun get(key: Key): Any? {
        return getExtrasMap()[key]
    }

    fun set(key: Key, value: Any?) {
        getExtrasMap()[key] = value
    }
}
