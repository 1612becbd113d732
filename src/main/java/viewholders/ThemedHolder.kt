package viewholders

/**
 * A row, or the data behind it, that can be shown as selected.
 */
interface ThemedHolder {

    fun setSelected(selected: Boolean)

    fun isSelected(): Boolean
}
