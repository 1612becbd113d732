package util.collections

/**
 * Items read by position, from 0 to size() - 1.
 */
interface IndexedSource<T> {

    fun size(): Int

    operator fun get(index: Int): T
}
