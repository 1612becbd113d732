package recycler.diff

/**
 * The kinds of rows in a RecyclerItem list, by their RecyclerView view type.
 */
enum class FeatureFlagItemType(val value: Int) {
    DATA(0),
    FALLBACK(1),
    HEADER(2),
    EMPTY(3),
    PROGRESS(4);

    val viewType: Int
        get() = value

    val id: Int
        get() = value
}
