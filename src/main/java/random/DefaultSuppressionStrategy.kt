/*
 * Supplies the java.util.Random that AbstractRandomSource draws from, creating it lazily on each
 * thread's first call.
 */
package random

import java.util.Random

class DefaultSuppressionStrategy : AbstractRandomSource() {

    // One Random instance per thread
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun implementation(): Random {
        return implStorage.get()
    }
}
