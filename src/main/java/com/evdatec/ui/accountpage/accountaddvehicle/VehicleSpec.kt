/*
 * Holds five integer vehicle measurements and compares them by value. The nested builder collects
 * the values through chained setters, and build() creates the spec. Any value that was never set
 * stays at -1 in the built spec.
 */
package com.evdatec.ui.accountpage.accountaddvehicle

class VehicleSpec(
    val seatCount: Int,
    val height: Int,
    val width: Int,
    val length: Int,
    val weight: Int
) {
    /**
     * Compares exact runtime classes, so a subclass instance never equals a plain VehicleSpec. Two
     * specs are equal only when all five fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as VehicleSpec
        if (seatCount != other.seatCount) return false
        if (height != other.height) return false
        if (width != other.width) return false
        return weight == other.weight && length == other.length
    }

    /**
     * Combines the same five fields that equals compares, so equal specs always get equal hashes;
     * for example, all fields 1 gives 1, 32, 993, 30784, then 954305. Large values wrap around in
     * Int arithmetic instead of failing.
     */
    override fun hashCode(): Int {
        var result = seatCount
        result = 31 * result + height
        result = 31 * result + width
        result = 31 * result + length
        result = 31 * result + weight
        return result
    }

    class VehicleSpecBuilder {
        /**
         * -1 marks a value as not set; build() does not check these, so a partly filled builder
         * yields a spec containing -1 values.
         */
        private var seatCount = -1
        private var height = -1
        private var width = -1
        private var length = -1
        private var weight = -1

        fun build(): VehicleSpec = VehicleSpec(seatCount, height, width, length, weight)

        fun setWidth(width: Int): VehicleSpecBuilder {
            this.width = width
            return this
        }

        fun setLength(length: Int): VehicleSpecBuilder {
            this.length = length
            return this
        }

        fun setSeatCount(seatCount: Int): VehicleSpecBuilder {
            this.seatCount = seatCount
            return this
        }

        fun setHeight(height: Int): VehicleSpecBuilder {
            this.height = height
            return this
        }

        fun setWeight(weight: Int): VehicleSpecBuilder {
            this.weight = weight
            return this
        }
    }
}
