/*
 * Shows the onboarding pager and acts as the view for OnboardingPresenter. Buttons, swipes and
 * page actions become presenter calls, and the presenter then drives the screen back through the
 * navigator methods. onCreate sets the content view, passes the onboarding type from the launch
 * intent, wires the buttons and selects page 0, in that order. The pager adapter gets this
 * activity as its ActionCallbacks, so confirm, cancel and dismiss from inside a page also reach
 * the presenter.
 */
package com.evdatec.ui.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import databinding.OnboardingBinding
import com.evdatec.Indigo
import com.evdatec.adapter.ActionCallbacks
import com.evdatec.adapter.OnboardingPagerAdapter
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.signup.userinfo.SignUpInfoActivity

class OnboardingActivity : BaseActivity<OnboardingPresenter>(), OnboardingNavigator, ActionCallbacks {

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the binding must be created on the
     * main thread. setContentView in onCreate is the first use.
     */
    private val binding: OnboardingBinding by lazy(LazyThreadSafetyMode.NONE) { OnboardingBinding.inflate(layoutInflater) }

    /**
     * Gives BaseActivity's presenter under the onboarding type so that calls read naturally.
     */
    private val onboardingPresenter: OnboardingPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The type is delivered before page 0 is selected, so the presenter knows which flow it is
        // in when it sets the first page.
        readOnboardingType()
        setupClickListeners()
        onboardingPresenter.setCurrentPage(0)
    }

    private fun setupClickListeners() {
        // Each handler reads the pager's current item at click time and leaves the choice of
        // target page to the presenter.
        binding.continueButton.setOnClickListener { onboardingPresenter.onPreviousPagePressed(binding.viewPager.currentItem) }
        binding.skipButton.setOnClickListener { onboardingPresenter.onNextPagePressed(binding.viewPager.currentItem) }
        binding.loginButton.setOnClickListener { onboardingPresenter.onLoginClickedPresenter() }
    }

    private fun readOnboardingType() {
        // Without the extra, onOnboardingTypeReceived is never called. Launching through start
        // always supplies it.
        if (intent.hasExtra(ONBOARDING_TYPE)) {
            val type = intent.getStringExtra(ONBOARDING_TYPE)
            onboardingPresenter.onOnboardingTypeReceived(type)
        }
    }

    private fun addPageChangeListener() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swipes and setCurrentItem both end here, so the presenter is told the page no matter
            // how it changed.
            override fun onPageSelected(position: Int) {
                onboardingPresenter.setCurrentPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun navigateToHome() {
        startActivity(MainActivity.createIntent(this))
        // Home ends onboarding, so this activity is finished. The sign-up and SignUpInfo routes
        // leave it on the back stack.
        finish()
    }

    override fun navigateToSignup() {
        startActivity(LoginActivity.buildIntent(this))
    }

    override fun setCurrentPage(position: Int) {
        binding.viewPager.setCurrentItem(position, true)
    }

    /**
     * Builds the model from the app-wide dependency holder on each call, then pairs it with this
     * activity as the navigator.
     */
    override fun createPresenter(): OnboardingPresenter {
        val model = OnboardingModel(
            Indigo.appDependencies.analytics,
            Indigo.appDependencies.managerProvider,
            Indigo.appDependencies.accountManager,
            Indigo.appDependencies.preferenceStore
        )
        return OnboardingPresenter2(this, model)
    }

    override fun onConfirm() {
        onboardingPresenter.onGetStartedPressed()
    }

    override fun showBackgroundColor(colorRes: Int) {
        binding.background.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    }

    override fun showPages(pages: Array<OnboardingPageType>) {
        val pagerAdapter = OnboardingPagerAdapter(this, pages, this)
        binding.viewPager.adapter = pagerAdapter
        // The listener is added only after the adapter is in place.
        addPageChangeListener()
        // The indicator's page count comes from the adapter, so the two agree on the number of
        // pages.
        binding.pageIndicator.setPageCount(pagerAdapter.count)
    }

    override fun initViews() {
        initPresenter(this, TAG, OnboardingPresenter.TAG)
    }

    override fun onCancel() {
        onboardingPresenter.onSignUpPressed()
    }

    override fun onDismiss() {
        onboardingPresenter.onSkipAll()
    }

    override fun setIndicatorPage(position: Int) {
        binding.pageIndicator.setSelectedPage(position)
    }

    override fun finishOnboarding() {
        startActivity(SignUpInfoActivity.createIntent(this))
    }

    companion object {
        private val TAG = OnboardingActivity::class.java.simpleName
        private const val ONBOARDING_TYPE = "ONBOARDING_TYPE"

        /**
         * The type string given here is the extra that readOnboardingType reads back.
         */
        fun start(activity: Activity, onboardingType: String) {
            val intent = Intent(activity, OnboardingActivity::class.java)
            intent.putExtra(ONBOARDING_TYPE, onboardingType)
            activity.startActivity(intent)
        }
    }

    /**
     * Each visibility value from the presenter is assigned as is, so it must be one of the View
     * visibility constants.
     */
    override fun applyControls(controls: OnboardingPageControls) {
        binding.continueButton.visibility = controls.backButtonVisibility
        binding.skipButton.visibility = controls.forwardButtonVisibility
        binding.loginButton.visibility = controls.skipButtonVisibility
    }
}
