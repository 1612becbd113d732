@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
	companion object {
		// Empty range: its start is greater than its end.
		val EMPTY = IntRange(1, 0)
	}
	val endInclusive: Int
		get() = last

	/**
	 * Checks if the range contains the specified [value].
	 */
	fun contains(value: Int): Boolean = first <= value && value <= last

	/**
	 * Checks whether the range is empty.
	 */
	override fun isEmpty(): Boolean = first > last

	val start: Int
		get() = first

	override fun equals(other: Any?): Boolean {
		// All empty ranges are equal whatever their bounds; for example, 1..0 equals 5..2.
		return other is IntRange && (isEmpty() && other.isEmpty() ||
			first == other.first && last == other.last)
	}

	override fun hashCode(): Int {
		// Empty ranges share the hash -1 to stay consistent with equals.
		return if (isEmpty()) -1 else (31 * first + last)
	}

	override fun toString(): String {
		return "$first..$last"
	}
}
