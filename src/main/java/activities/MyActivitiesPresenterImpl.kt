/*
 * Holds the activities screen's current flow, page and expanded items, and pushes each change to
 * the view. restoreState replaces the state, replays flow and page to the view, then sets
 * back-button and flow-switch visibility from settings and a feature flag. renderState hands the
 * state back to the view so it can be saved.
 */
package activities

import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.manager.ManagerProvider
import featureflag.FeatureFlagController
import activities.MyActivitiesView.State

/**
 * Provides logic to present data to the user using MyActivities screen
 *
 * The main screen is divided into 2 flows, each flow into 3 pages
 */
class MyActivitiesPresenterImpl(
        private val view: ActivitiesView,
        private val appConfigManager: ManagerProvider,
        private val featureFlagController: FeatureFlagController
) : ActivitiesPresenter {

    /**
     * Default of one-time parking, active page and nothing expanded; it stands until restoreState
     * replaces it.
     */
    private var state = State(ActivitiesFlow.ONE_TIME_PARKING, ActivitiesPage.ACTIVE, emptyList())

    private fun checkAppConfig() {
        if (!appConfigManager.settingsManager.isBackButtonHidden()) {
            view.showBackButton()
        }
    }

    private fun updateFlowSwitch() {
        if (featureFlagController.isEnabled(FeatureFlag.SUBSCRIPTION_FLOW)) {
            view.showFlowSwitch()
        } else {
            view.hideFlowSwitch()
        }
    }

    override fun setPage(page: ActivitiesPage) {
        state = state.copy(activitiesPage = page)
        view.showPage(state.activitiesFlow, state.activitiesPage)
    }

    override fun setFlow(flow: ActivitiesFlow) {
        state = state.copy(activitiesFlow = flow)
        view.showFlow(state.activitiesFlow)
    }

    override fun renderState() = view.render(state)

    override fun navigateBack() = view.navigateBack()

    /**
     * Flow is applied before page because showPage moves the pager of the flow already held in
     * state.
     */
    override fun restoreState(initialState: State) {
        state = initialState
        setFlow(initialState.activitiesFlow)
        setPage(initialState.activitiesPage)

        checkAppConfig()
        updateFlowSwitch()
    }
}
