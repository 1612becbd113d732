/*
 * Hosts the launch screen: it inflates the layout, builds the presenter over a LauncherModel wired
 * from the app dependencies, and turns the presenter's navigation calls into starting the next
 * screen and finishing this one. Each resume starts a 2.5-second main-thread timer that tells the
 * presenter the splash has finished. Pausing cancels that timer, so a resume after a pause waits
 * the full delay again. onSecondaryAction and onUrlHandled report the splash as finished at once,
 * while onPrimaryAction only cancels the pending timer.
 */
package com.evdatec.ui.launcher

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.account3.AccountServiceImpl
import app.config.Backend
import app.di3.baseMainUrlV3
import app.ui.binding.LauncherBinding
import com.evdatec.Indigo
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.missingaccountinformation.MissingAccountInformationActivity
import com.evdatec.ui.onboarding.OnboardingActivity

class LauncherActivity : BaseActivity<LauncherPresenter>(), LauncherNavigation {
    /**
     * Created on each resume and dropped on pause; it holds the pending splash timer.
     */
    private var handler: Handler? = null
    private val binding: LauncherBinding by lazy(LazyThreadSafetyMode.NONE) {
        LauncherBinding.inflate(layoutInflater)
    }

    companion object {
        private val TAG = LauncherActivity::class.java.simpleName
    }

    override fun initViews() {
        initPresenter(this, TAG, LauncherPresenter.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        scheduleSplashTimeout()
    }

    override fun onPause() {
        super.onPause()
        handler?.run {
            removeCallbacksAndMessages(null)
            handler = null
        }
    }

    override fun showMaintenance() {
        // Hides the progress bar; the presenter calls this just before each of its four
        // navigations.
        binding.launcherProgressbar.setGone()
    }

    override fun hideLoading() {
        // Shows the progress bar; the presenter calls this on every resume.
        binding.launcherProgressbar.setVisible()
    }

    override fun showRetry() {
        val intent = Intent(this, MainActivity::class.java)
        // Carries the notification marker on to the main screen as the value 1, whatever value the
        // launching intent held.
        if (this.intent.hasExtra("NOTIFICATION_EXTRA")) {
            intent.putExtra("NOTIFICATION_EXTRA", 1)
        }
        startActivity(intent)
        finish()
    }

    override fun showProgress() {
        MissingAccountInformationActivity.createIntent(this, true).apply {
            // Clearing the task makes the missing-information screen the task's root, so Back
            // cannot return to the launcher.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.also { startActivity(it) }
        finish()
    }

    override fun navigateNext() {
        OnboardingActivity.start(this, "ONBOARDING_MAIN")
        finish()
    }

    override fun showTosApproval() {
        OnboardingActivity.start(this, "ONBOARDING_PROMO")
        finish()
    }

    override fun onPrimaryAction() {
        // Cancels the splash timer without reporting the splash as finished, so the launch waits
        // until another path calls proceedAfterSplash. The handler is kept so that onPause still
        // clears it.
        handler?.run { removeCallbacksAndMessages(null) }
    }

    override fun onSecondaryAction() {
        proceedAfterSplash()
    }

    override fun onUrlHandled() {
        proceedAfterSplash()
    }

    /**
     * Builds the model from the shared app dependencies; the account service gets the same v3 base
     * URL for both of its URL arguments.
     */
    override fun createPresenter(): LauncherPresenter {
        return LauncherPresenterImpl(
            this, LauncherModel(
                Indigo.getAppDependencies().getAccountApi(),
                Indigo.getAppDependencies().getAccountManager(),
                Indigo.getAppDependencies().getTokenHolder(),
                Indigo.getAppDependencies().getPreferenceStore(),
                Indigo.getAppDependencies().getManagerProvider(),
                Indigo.getAppDependencies().getAnalytics(),
                Indigo.getInstance().getCookieManager(),
                AccountServiceImpl(Indigo.getInstance(), Backend.url(baseMainUrlV3), Backend.url(baseMainUrlV3))
            )
        )
    }

    private fun scheduleSplashTimeout() {
        // A fresh handler is made per resume; onPause removes its callbacks so an old timer cannot
        // fire after the screen leaves the foreground.
        handler = Handler(Looper.getMainLooper())
        // The splash lasts at least 2500 ms unless onSecondaryAction or onUrlHandled ends it
        // early.
        handler?.postDelayed({ proceedAfterSplash() }, 2500)
    }

    private fun proceedAfterSplash() {
        // The splash is one of five signals the presenter waits for; navigation starts only once
        // all five are in.
        with(presenter) {
            onSplashFinished()
        }
    }
}
