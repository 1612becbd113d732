/*
 * Provides a `ConstraintLayout` homepage that implements `HomeScreen2`. It inflates its layout and
 * builds a `HomepagePresenter2` during construction. On attach it notifies the presenter and then
 * wires widget clicks to the presenter callbacks. The presenter drives the screen back through the
 * `HomeScreen2` overrides, which toggle child visibility, bind reservation data, show a snackbar
 * or start activities with a transition from the tapped view. On detach it notifies the presenter.
 */
package com.evdatec.ui.homepage

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.extensions.startActivityWithTransition
import com.evdatec.domain.model.account.SessionTimer
import com.evdatec.domain.model.parking.ParkingFlow
import com.evdatec.ui.dialog.parkyougo.ParkYouGoDialogFragment
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.map.MapActivity
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import com.evdatec.ui.subscriptionmap.SubscriptionMapActivity
import databinding.HomepageBinding
import app.realm.model.ReservationItem
import app.util2.LocaleUtils
import java.util.Locale

class HomepageView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HomeScreen2 {

    /**
     * Every access goes through `?.`, so a null binding turns the view calls into no-ops.
     */
    private var binding: HomepageBinding? = null

    /**
     * Unwraps only one `ContextWrapper` layer. The result is a `MainActivity` only when the view's
     * context directly wraps one; otherwise it is null and `dismissDialogs` shows nothing.
     */
    private val activity: MainActivity?
        get() = (context as? ContextWrapper)?.baseContext as? MainActivity

    /**
     * Re-read on each access, so reservations are formatted with the context's current locale.
     */
    private val locale: Locale
        get() = LocaleUtils.getLocale(context)

    init {
        // With attachToParent set to true, the inflated views become children of this layout.
        binding = HomepageBinding.inflate(LayoutInflater.from(context), this, true)
        initPresenter()
    }

    /**
     * Assigned from `init` through `initPresenter`, so it is set before any attach callback or
     * click listener can use it.
     */
    lateinit var presenter: HomepagePresenter

    /**
     * Runs on every attach, and each call replaces the previous listeners instead of stacking
     * them.
     */
    private fun bindListeners() {
        binding?.run {
            parkingWidget.setOnClickListener {
                presenter.onParkingWidgetClicked()
            }

            parkingWidget.setOnParkOneTimeButtonClickListener {
                presenter.onParkOneTimeClicked()
            }

            parkingWidget.setOnSubscriptionButtonClickListener {
                presenter.onSubscriptionClicked()
            }

            parkNowButton.setOnClickListener {
                presenter.onParkNowClicked()
            }

            parkAgainButton.setOnButtonClickListener {
                presenter.onParkAgainClicked()
            }

            // The session views expose lambda properties instead of listener setters; assigning a
            // property overwrites any earlier handler.
            with(ongoingSessionView) {
                onViewClicked = {
                    presenter.onOngoingSessionClicked()
                }
            }

            with(ongoingSessionDescriptionView) {
                onTitleClicked = {
                    presenter.onSessionTitleClicked()
                }
                onEndSessionButtonClicked = {
                    presenter.onEndSessionClicked()
                }
            }

            with(ongoingSessionOverviewView) {
                onOkButtonClicked = {
                    presenter.onOkClicked()
                }
            }
        }
    }

    override fun navigateBack() {
        TODO("Not yet implemented")
    }

    private fun initPresenter() {
        val appDependencies = Indigo.getAppDependencies()
        // The manager provider, reservation manager and account manager are passed both into the
        // nested `HomePresenter` and directly to `HomepagePresenter2`.
        presenter = HomepagePresenter2(
            this,
            HomePresenter(
                appDependencies.getAccountManager(),
                appDependencies.getReservationManager(),
                appDependencies.getReservationService(),
                appDependencies.getAnalytics(),
                appDependencies.getManagerProvider()
            ),
            appDependencies.getManagerProvider(),
            Indigo.getInstance().getGpsLocationManager(),
            appDependencies.getReservationManager(),
            appDependencies.getAccountManager(),
            appDependencies.getOngoingSessionManager(),
            appDependencies.getFeatureFlagController(),
        )
    }

    override fun setSelectedParkingFlow(parkingFlow: ParkingFlow) {
        binding?.parkingWidget?.setParkingFlow(parkingFlow)
    }

    override fun showWelcome() {
        // Only disables the park-again button; nothing else changes.
        binding?.parkAgainButton?.showDisabled()
    }

    override fun showCountdown(messageRes: Int) {
        // The snackbar is anchored to the coordinator layout; without a binding nothing is shown.
        binding?.coordinatorLayout?.let {
            Snackbar.make(it, messageRes, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showErrorMessage(carParkName: String) {
        binding?.run {
            parkAgainButton.setVisible()
            parkAgainButton.locationName = carParkName
        }
    }

    override fun showLoginPrompt() {
        binding?.run {
            // Opens the quick park-again purchase screen, starting the transition from the
            // park-again button.
            parkAgainButton.context.startActivityWithTransition(
                MyPurchaseActivity.createQuickParkAgainIntent(parkAgainButton.context),
                parkAgainButton
            )
        }
    }

    override fun hideContent() {
        binding?.ongoingSessionView?.setVisible()
    }

    override fun showLastActivity() {
        binding?.run {
            parkingWidget.context.startActivityWithTransition(
                SubscriptionMapActivity.createIntent(parkingWidget.context),
                parkingWidget
            )
        }
    }

    override fun showAlert(reservation: ReservationItem) {
        // Binds the reservation with the current locale before making the description view
        // visible.
        binding?.ongoingSessionDescriptionView?.run {
            bindReservation(reservation, locale)
            setVisible()
        }
    }

    override fun showProgress() {
        binding?.parkAgainButton?.showEnabled()
    }

    override fun showEmptyMessage() {
        binding?.parkingWidget?.select()
    }

    override fun hideProgress() {
        binding?.parkingWidget?.deselect()
    }

    override fun showTitle(carParkName: String) {
        binding?.run {
            parkNowButton.setVisible()
            parkNowButton.locationName = carParkName
        }
    }

    override fun refreshHome() {
        binding?.ongoingSessionDescriptionView?.setGone()
    }

    override fun showTimeoutDialog() {
        binding?.ongoingSessionOverviewView?.setGone()
    }

    override fun showSessionTimer(time: SessionTimer) {
        // The compact session view gets the days, hours and minutes separately, while the
        // description view receives the whole timer.
        binding?.ongoingSessionView?.days = time.days
        binding?.ongoingSessionView?.hours = time.hours
        binding?.ongoingSessionView?.minutes = time.minutes
        binding?.ongoingSessionDescriptionView?.time = time
    }

    override fun hideTimer() {
        // Runs 500 ms later on the main looper. The attachment check happens at that moment, so
        // login is not started if the view was detached during the delay.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAttachedToWindow) {
                context.startActivity(LoginActivity.buildIntent(context))
            }
        }, 500L)
    }

    override fun reloadData() {
        binding?.run {
            parkNowButton.context.startActivityWithTransition(
                MyPurchaseActivity.createQuickParkNowIntent(parkNowButton.context),
                parkNowButton
            )
        }
    }

    override fun onSessionExpired() {
        binding?.ongoingSessionView?.setGone()
    }

    override fun showHome() {
        binding?.run {
            parkingWidget.context.startActivityWithTransition(
                MapActivity.createIntent(parkingWidget.context),
                parkingWidget
            )
        }
    }

    override fun dismissDialogs() {
        // Returns early when the view is detached, so no fragment transaction is attempted.
        if (isAttachedToWindow.not()) return
        activity?.run {
            with(ParkYouGoDialogFragment) {
                // Uses the companion's newInstance() and its tag as the fragment tag.
                newInstance().show(supportFragmentManager, tag)
            }
        }
    }

    override fun showDialog(reservation: ReservationItem) {
        binding?.ongoingSessionOverviewView?.run {
            bindReservation(reservation, locale)
            setVisible()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is told about attachment before the click listeners are wired.
        presenter.onViewAttached()
        bindListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the presenter is notified here; the click listeners stay set until the next attach
        // replaces them.
        presenter.onViewDetached()
    }
}
