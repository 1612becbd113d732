/*
 * Holds up to ten integer settings indexed by id, with a bitmask recording which ids have been
 * set. The typed getters fall back to a fixed or given default when an id's bit is clear. merge
 * copies only the set values from another instance.
 */
package http2

/** HTTP/2 connection settings. */
class Settings2 {
    /**
     * Bit n is 1 once id n has been set. For example, setting ids 1 and 4 gives 0b10010 = 18, so
     * size() returns 2.
     */
    private var presentFlags: Int = 0
    private val values = IntArray(10)

    companion object {
        const val HEADER_TABLE_SIZE: Int = 1

        const val MAX_CONCURRENT_STREAMS: Int = 4

        const val MAX_FRAME_SIZE: Int = 5

        const val INITIAL_WINDOW_SIZE: Int = 7
    }

    /**
     * Reads the slot without checking presentFlags, so unset ids return 0, and ids outside 0..9
     * throw.
     */
    fun getValue(id: Int): Int = values[id]

    /** Returns -1 if unset. */
    fun getHeaderTableSize(): Int = if (presentFlags and (1 shl HEADER_TABLE_SIZE) != 0) {
        values[HEADER_TABLE_SIZE]
    } else {
        -1
    }

    fun getInitialWindowSize(): Int = if (presentFlags and (1 shl INITIAL_WINDOW_SIZE) != 0) {
        values[INITIAL_WINDOW_SIZE]
    } else {
        65535
    }

    fun getMaxConcurrentStreams(): Int = if (presentFlags and (1 shl MAX_CONCURRENT_STREAMS) != 0) {
        values[MAX_CONCURRENT_STREAMS]
    } else {
        Int.MAX_VALUE // 2^31-1
    }

    /** Returns the [defaultValue] if unset. */
    fun getMaxFrameSize(defaultValue: Int): Int = if (presentFlags and (1 shl MAX_FRAME_SIZE) != 0) {
        values[MAX_FRAME_SIZE]
    } else {
        defaultValue
    }

    fun isSet(id: Int): Boolean = presentFlags and (1 shl id) != 0

    /** Returns the number of settings that are present. */
    fun size(): Int = Integer.bitCount(presentFlags)

    /** Sets all of the fields that are present in [other]. */
    fun merge(other: Settings2) {
        for (i in 0 until 10) {
            if (other.isSet(i)) set(i, other.getValue(i))
        }
    }

    fun set(id: Int, value: Int): Settings2 = apply {
        // Ids outside 0..9 are dropped without an error, so they never reach the array or the
        // bitmask.
        if (id < 0 || id >= values.size) {
            // Discard unknown settings.
            return@apply
        }
        presentFlags = presentFlags or (1 shl id)
        values[id] = value
    }
}
