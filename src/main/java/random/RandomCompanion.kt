/*
 * Declares a source of random bits whose companion object is a ready default that forwards
 * nextBits to the strategy from SuppressionStrategies.create().
 */
package random

import exception.suppression.SuppressionStrategies
import java.io.Serializable

abstract class RandomCompanion {

    abstract fun nextBits(): Int

    companion object Default : RandomCompanion(), Serializable {
        private val defaultStrategy: RandomCompanion = SuppressionStrategies.create()

        // Resolves back to the singleton on deserialization
        private object SerializedDefault : Serializable {
            private const val serialVersionUID: Long = 0L
            private fun readResolve(): Any = Default
        }

        /**
         * Java serialization calls this private method and writes SerializedDefault in place of
         * the companion, so defaultStrategy is never itself serialized.
         */
        private fun writeReplace(): Any = SerializedDefault

        override fun nextBits(): Int = defaultStrategy.nextBits()
    }
}
