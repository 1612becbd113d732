@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ranges

/**
 * Returns a progression from this value down to the specified [to] value with the step `-1`.
 *
 * The [to] value should be less or equal to `this` value.
 */
public infix fun Int.downTo(to: Int): IntProgression {
	// For example, 5 downTo 2 yields 5, 4, 3, 2; if to is greater than this, the progression is
	// empty.
	return IntProgression.fromClosedRange(this, to, -1)
}




/**
 * Returns a range from this value up to but excluding the specified [to] value.
 *
 * If the [to] value is less than or equal to `this` value, then the returned range is empty.
 */
public infix fun Int.until(to: Int): IntRange {
	// to - 1 would overflow at Int.MIN_VALUE and wrap to Int.MAX_VALUE, so EMPTY is returned
	// instead.
	if (to <= Int.MIN_VALUE) return IntRange.EMPTY
	// For example, 0 until 3 gives 0..2, and 3 until 3 gives the empty range 3..2.
	return IntRange(this, to - 1)
}


/**
 * Returns this value if it's greater than the specified [minimumValue] value, or the [minimumValue] otherwise.
 */
public fun Long.coerceAtLeast(minimumValue: Long): Long {
	return if (this < minimumValue) minimumValue else this
}


/**
 * Returns this value if it's greater than the specified [minimumValue] value, or the [minimumValue] otherwise.
 */
public fun Int.coerceAtLeast(minimumValue: Int): Int {
	return if (this < minimumValue) minimumValue else this
}



/**
 * Ensures that this value is not less than the specified [minimumValue] and not greater than the specified [maximumValue].
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
	// A minimum above the maximum, as in coerceIn(5, 2), throws rather than picking a bound.
	if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum ${maximumValue} is less than minimum ${minimumValue}.")
	if (this < minimumValue) return minimumValue
	if (this > maximumValue) return maximumValue
	return this
}


/**
 * Ensures that this value is not greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
public fun Int.coerceAtMost(maximumValue: Int): Int {
	return if (this > maximumValue) maximumValue else this
}




/**
 * Ensures that this value is not greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
public fun Long.coerceAtMost(maximumValue: Long): Long {
	return if (this > maximumValue) maximumValue else this
}

/**
 * Returns a progression over the same bounds with the given [step], keeping the direction of this progression.
 */
public fun IntProgression.step(step: Int): IntProgression {
	// A zero or negative step is rejected.
	checkStepIsPositive(step > 0, step)
	// The sign follows this progression, so (5 downTo 0).step(2) yields 5, 3, 1 because the last
	// value is recomputed to fit the step.
	return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}
