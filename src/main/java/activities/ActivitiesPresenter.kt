package activities

import activities.MyActivitiesView.State

/**
 * What the activities screen tells its presenter.
 */
interface ActivitiesPresenter {

    fun setPage(page: ActivitiesPage)

    fun setFlow(flow: ActivitiesFlow)

    fun renderState()

    fun navigateBack()

    /**
     * Shows the flow and page the screen last had.
     */
    fun restoreState(initialState: State)
}
