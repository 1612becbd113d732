/*
 * Calls Throwable's addSuppressed through reflection and supplies a default RandomCompanion
 * strategy. Subclasses can override either open method.
 */
package exception.suppression

import random.DefaultSuppressionStrategy
import random.RandomCompanion

abstract class ThrowableSuppressor {

    private object ThrowableMethods {
        /**
         * This lookup runs once, on first use of ThrowableMethods. It stays null when no public
         * addSuppressed taking one Throwable is found.
         */
        @JvmField
        internal val addSuppressedMethod = Throwable::class.java.methods.find { method ->
            method.name == "addSuppressed" && method.parameterTypes.single() == Throwable::class.java
        }

        @JvmField
        internal val getSuppressedMethod = Throwable::class.java.methods.find { method ->
            method.name == "getSuppressed"
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the lookup found nothing, the null check skips invoke and the call does nothing.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): RandomCompanion {
        return DefaultSuppressionStrategy()
    }
}
