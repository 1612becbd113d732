/*
 * Converts items between types, and a list is converted item by item in order.
 */
package app.util

interface Mapper<From, To> {

    fun map(from: List<From>): List<To> {
        return from.map { item -> map(item) }
    }

    fun map(item: From): To
}
