package app.random

import random.AbstractRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractRandomSource() {

	/**
	 * Returns the [Random] instance bound to the current thread.
	 */
	override fun implementation(): Random {
		// Each call returns the calling thread's instance, so keep the result on that thread.
		return ThreadLocalRandom.current()
	}
}
