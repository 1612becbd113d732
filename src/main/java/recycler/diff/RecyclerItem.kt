package recycler.diff

/**
 * Represents a single item in a RecyclerView list.
 *
 * Wraps the data to display and provides a view type identifier
 * used to differentiate between different types of list items.
 */
class RecyclerItem(var itemData: Any? = null, var viewType: FeatureFlagItemType) {

    /**
     * Compares two [RecyclerItem] instances for equality.
     * Returns true if they have the same data and viewType.
     *
     * @param other The other object to compare.
     * @return `true` if both items are equal, otherwise `false`.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecyclerItem) return false
        // itemData is compared with its own equals, so it compares by value only where that type
        // defines value equality.
        if (itemData != other.itemData) return false
        return viewType == other.viewType
    }

    /**
     * Generates a hash code using both itemData and viewType.
     *
     * @return Hash code value for this object.
     */
    override fun hashCode(): Int {
        // Null itemData hashes to 0, so null data gives just the viewType hash. Both properties
        // are var, so mutating either changes the hash ItemDiffCallback uses as identity.
        return (itemData.hashCode()) * 31 + viewType.hashCode()
    }

    override fun toString(): String {
        return "RecyclerItem(itemData=$itemData, viewType=$viewType)"
    }
}
