package listitem

/**
 * The section a reservation row belongs to on the activities pages.
 */
enum class ListItemStatus {
    ACTIVE,
    UPCOMING,
    HISTORY
}
