package activities

import activities.MyActivitiesView.State
import app.mvp.View2

/**
 * The activities screen as its presenter drives it.
 */
interface ActivitiesView : View2 {

    fun showFlowSwitch()

    fun hideFlowSwitch()

    fun showFlow(flow: ActivitiesFlow)

    fun showPage(flow: ActivitiesFlow, page: ActivitiesPage)

    fun showBackButton()

    /**
     * Keeps the state for the next time the screen is shown.
     */
    fun render(state: State)
}
