/*
 * Walks an IndexedSource from index 0 up to size() - 1 via get(), re-reading size() on every
 * hasNext() call.
 */
package util.collections

fun <T> IndexedSource<T>.asIterator(): Iterator<T> {
    return object : Iterator<T> {

        private var position = 0

        override fun hasNext(): Boolean = position < this@asIterator.size()

        override fun next(): T {
            val value = this@asIterator.get(position)
            position += 1
            return value
        }

    }
}
