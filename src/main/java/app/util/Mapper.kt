package app.util

interface Mapper {

    /**
     * Each element goes through the single-item overload, and list order is kept.
     */
    fun map(from: List<Any>): List<Any> {
        return from.map { item -> map(item) }
    }

    fun map(item: Any): Any
}
