package activities

/**
 * The two flows of the activities screen, each with its own pager.
 */
enum class ActivitiesFlow {
    ONE_TIME_PARKING,
    SUBSCRIPTION
}
