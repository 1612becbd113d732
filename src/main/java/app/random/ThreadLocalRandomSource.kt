package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractRandomSource() {

	/**
	 * Returns the [Random] instance bound to the current thread.
	 */
	override fun createRandom(): Random {
		// Each call returns the calling thread's instance, so keep the result on that thread.
		return ThreadLocalRandom.current()
	}
}
