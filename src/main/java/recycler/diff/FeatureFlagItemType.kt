package recycler.diff

/**
 * The kinds of rows in a RecyclerItem list, by their RecyclerView view type.
 */
enum class FeatureFlagItemType(val value: Int) {
    DATA(0),
    FALLBACK(1);

    val viewType: Int
        get() = value
}
