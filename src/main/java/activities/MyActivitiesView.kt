/*
 * Custom frame layout for the activities screen: two tabbed pagers, one per flow, with a switch
 * choosing which one is visible. It inflates its layout and builds the presenter on construction.
 * On attach it reads the navigation key, builds adapters, tabs and listeners, and asks the
 * presenter to restore the saved flow, page and expanded items. Switch changes, page swipes and
 * back clicks go to the presenter, which calls the show and hide methods here. On detach the
 * presenter's state is written back into the key through render, and the listeners are removed.
 */
package activities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.ActivitiesPagerAdapter
import com.evdatec.adapter.SubscriptionsPagerAdapter
import com.evdatec.designsystem.view.IndigoSwitch
import com.evdatec.ui.activitiespage.MyActivitiesScreen
import app.ui.binding.ActivitiesBinding
import flow.Flow
import kotlin.math.abs

class MyActivitiesView : FrameLayout, ActivitiesView {

    /**
     * Snapshot of what the screen shows; the presenter keeps one, and render copies it into the
     * navigation key so it outlives a detach.
     */
    data class State(
        val activitiesFlow: ActivitiesFlow,
        val activitiesPage: ActivitiesPage,
        val expandedItems: List<String>
    ) {
        val isSubscriptionFlow: Boolean
            get() = activitiesFlow == ActivitiesFlow.SUBSCRIPTION
    }

    private lateinit var presenter: ActivitiesPresenter

    private var binding: ActivitiesBinding? = null
    private var screen: MyActivitiesScreen? = null

    private var otpAdapter: ActivitiesPagerAdapter? = null
    private var subscriptionAdapter: SubscriptionsPagerAdapter? = null

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Both pagers share this listener, so a swipe in either updates the one page held by
            // the presenter; first throws if no page has that position.
            presenter.setPage(ActivitiesPage.values().first { it.index == position })
        }
    }

    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset -> onAppBarOffsetChanged(appBarLayout, offset) }

    private val switchListener = object : IndigoSwitch.OnCheckedChangeListener {
        override fun onCheckedChanged(checked: Boolean) {
            // Checked means one-time parking, matching showFlow, which checks the switch only for
            // that flow.
            val flow = if (checked) ActivitiesFlow.ONE_TIME_PARKING else ActivitiesFlow.SUBSCRIPTION
            presenter.setFlow(flow)
        }
    }

    /**
     * The presenter is created here, so it exists before onAttachedToWindow calls restoreState.
     */
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle) {
        binding = ActivitiesBinding.inflate(LayoutInflater.from(context), this, true)
        initPresenter()
    }

    private fun setupAppBarListener() {
        binding?.appBarLayout?.addOnOffsetChangedListener(offsetChangedListener)
    }

    private fun setupTabs() {
        binding?.let {
            it.otpTabLayout.setupWithViewPager(it.otpViewPager)
            // Runs after setupWithViewPager has created one tab per adapter page, swapping each
            // tab's content for the adapter's own view.
            repeat(it.otpTabLayout.tabCount) { pos ->
                it.otpTabLayout.getTabAt(pos)?.setCustomView(otpAdapter?.createTabView(pos))
            }
            it.otpTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.platinum))

            it.subscriptionTabLayout.setupWithViewPager(it.subscriptionViewPager)
            repeat(it.subscriptionTabLayout.tabCount) { pos ->
                it.subscriptionTabLayout.getTabAt(pos)?.setCustomView(subscriptionAdapter?.createTabView(pos))
            }
            it.subscriptionTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.platinum))
        }
    }

    /**
     * Runs on every attach, so each attach builds fresh adapters and tabs; the listeners added
     * here are removed in onDetachedFromWindow, so they are not added twice.
     */
    private fun setupPagers() {
        otpAdapter = ActivitiesPagerAdapter(context, object : MessageListener {
            override fun showText(message: String) { showSnackbarText(message) }
            override fun showResId(messageRes: Int) { showSnackbarResId(messageRes) }
        })
        binding?.otpViewPager?.adapter = otpAdapter

        subscriptionAdapter = SubscriptionsPagerAdapter(context, object : MessageListener {
            override fun showText(message: String) { showSnackbarText(message) }
            override fun showResId(messageRes: Int) { showSnackbarResId(messageRes) }
        })
        binding?.subscriptionViewPager?.adapter = subscriptionAdapter
        // Keeps up to two pages on each side of the current one loaded, so a three-page adapter
        // keeps all its pages alive.
        binding?.subscriptionViewPager?.offscreenPageLimit = 2
        setupTabs()

        setupAppBarListener()
        binding?.subscriptionViewPager?.addOnPageChangeListener(pageChangeListener)
        binding?.otpViewPager?.addOnPageChangeListener(pageChangeListener)
    }

    private fun visibilityOf(show: Boolean) = if (show) View.VISIBLE else View.GONE

    private fun setFlowSwitchChecked(checked: Boolean) {
        binding?.flowSwitch?.setChecked(checked)
    }

    private fun setOTPFlowViewsVisible(visible: Boolean) {
        binding?.otpViewPager?.let { it.visibility = visibilityOf(visible) }
        binding?.otpTabLayout?.let { it.visibility = visibilityOf(visible) }
    }

    private fun setSubscriptionFlowViewsVisible(visible: Boolean) {
        binding?.subscriptionTabLayout?.let { it.visibility = visibilityOf(visible) }
        binding?.subscriptionViewPager?.let { it.visibility = visibilityOf(visible) }
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        // Tabs get elevation only when the app bar is fully collapsed, with the absolute offset
        // exactly equal to the collapsed height. With a 56 px height, an offset of -56 gives the
        // tabs elevation and -55 gives 0.
        val tabsElevation = if (abs(offset.toFloat()) == resources.getDimension(R.dimen.reservations_appbar_collapsed_height)) {
            resources.getDimension(R.dimen.reservations_tabs_elevation)
        } else {
            0.0f
        }

        ViewCompat.setElevation(appBarLayout!!, tabsElevation)
    }

    private fun initPresenter() {
        val dependencies = Indigo.getAppDependencies()
        presenter = MyActivitiesPresenterImpl(this, dependencies.appConfigManager(), dependencies.featureFlagController())
    }

    override fun showFlowSwitch() {
        binding?.flowSwitch?.visibility = View.VISIBLE
    }

    override fun hideFlowSwitch() {
        binding?.flowSwitch?.visibility = View.GONE
    }

    /**
     * The switch and the two pager groups are set together, so exactly one flow's tabs and pager
     * are visible.
     */
    override fun showFlow(flow: ActivitiesFlow) {
        setFlowSwitchChecked(flow == ActivitiesFlow.ONE_TIME_PARKING)
        setOTPFlowViewsVisible(flow == ActivitiesFlow.ONE_TIME_PARKING)
        setSubscriptionFlowViewsVisible(flow == ActivitiesFlow.SUBSCRIPTION)
    }

    /**
     * Only the pager of the given flow moves; the other pager keeps its position.
     */
    override fun showPage(flow: ActivitiesFlow, page: ActivitiesPage) {
        binding?.let { it ->
            when (flow) {
                ActivitiesFlow.ONE_TIME_PARKING -> it.otpViewPager.currentItem = page.index
                ActivitiesFlow.SUBSCRIPTION -> it.subscriptionViewPager.currentItem = page.index
            }
        }
    }

    override fun showBackButton() {
        binding?.toolbar?.setBackButtonVisibility(true)
    }

    /**
     * Writes the state into the navigation key so the next attach can read it back; nothing
     * happens if no key was found, and the scroll position is reset to 0 each time.
     */
    override fun render(state: State) {
        screen?.also {
            it.isSubscriptionFlow = state.isSubscriptionFlow
            it.activitiesPage = state.activitiesPage
            it.expandedItems = state.expandedItems
            it.scrollYPosition = 0
        }
    }

    override fun navigateBack() {
        Flow.get(this).goBack()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Until this runs, screen is null, so render and the restore below do nothing before the
        // first attach.
        screen = Flow.getKey<MyActivitiesScreen>(this)
        setupPagers()
        binding?.flowSwitch?.listener = switchListener
        binding?.toolbar?.setOnBackButtonClickListener { onBackClicked(it) }
        // Puts the switch in its subscription position before the restored state is applied.
        screen?.takeIf { it.isSubscriptionFlow }?.let {
            binding?.flowSwitch?.setChecked(false)
        }

        // Without a key, restoreState is never called, so the presenter keeps its default state
        // and the back button and switch keep their layout visibility.
        screen?.also {
            val flow = if (it.isSubscriptionFlow) ActivitiesFlow.SUBSCRIPTION else ActivitiesFlow.ONE_TIME_PARKING
            val page = it.activitiesPage
            val expandedItems = it.expandedItems

            presenter.restoreState(State(flow, page, expandedItems))
        }
    }

    override fun onDetachedFromWindow() {
        // State is saved into the key first, before the listeners are removed and the view
        // detaches.
        presenter.renderState()
        binding?.appBarLayout?.removeOnOffsetChangedListener(offsetChangedListener)
        binding?.subscriptionViewPager?.removeOnPageChangeListener(pageChangeListener)
        binding?.otpViewPager?.removeOnPageChangeListener(pageChangeListener)
        super.onDetachedFromWindow()
    }

    private fun onBackClicked(view: View) = presenter.navigateBack()

    fun showSnackbarResId(messageRes: Int) {
        // Messages that arrive while the view is detached are dropped instead of shown.
        if (!isAttachedToWindow) return
        binding?.let { Snackbar.make(it.snackbarContainer, messageRes, Snackbar.LENGTH_LONG).show() }
    }

    fun showSnackbarText(message: String) {
        if (!isAttachedToWindow) return
        binding?.let { Snackbar.make(it.snackbarContainer, message, Snackbar.LENGTH_LONG).show() }
    }
}
