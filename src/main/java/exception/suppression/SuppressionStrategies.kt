package exception.suppression

import random.RandomCompanion

/**
 * The suppressor in use (the reflective one) and the default random source that it creates.
 */
object SuppressionStrategies : ThrowableSuppressor() {

    fun create(): RandomCompanion = createStrategy()
}
