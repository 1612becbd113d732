package section

/**
 * The car park list a selection came from.
 */
enum class SectionType {
    SEARCH,
    FAVOURITE,
    RECENT,
    NEARBY
}
