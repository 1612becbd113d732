package random

import java.util.Random

/**
 * A random source over the [Random] that a subclass supplies; nextBits reads its next int.
 */
abstract class AbstractRandomSource : RandomCompanion() {

    abstract fun implementation(): Random

    override fun nextBits(): Int = implementation().nextInt()
}
