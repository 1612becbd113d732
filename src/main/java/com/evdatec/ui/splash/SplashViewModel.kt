/*
 * Runs the splash startup, a 2500 ms delay plus several service calls launched back to back. Each
 * call marks its own flag in a SplashStepsState when its listener reports any outcome. Every
 * completion calls tryNavigate, which emits a destination once stepsState reports completion, so
 * the step that finishes last triggers navigation. start must be called to reset the flags and
 * launch the work, and cancelDelay drops the pending delay so a later start schedules it again.
 * Results reach the fragment as one-shot Event2 values through SingleLiveEvent-backed LiveData.
 */
package com.evdatec.ui.splash

import android.content.Context
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.account.AccountService
import app.account.SplashStepsState
import app.network.ErrorListener
import app.payment2.GooglePayHelper
import app.reservation.mapping.AccountModelMapper
import com.google.gson.JsonElement
import com.evdatec.Indigo
import com.evdatec.core.livedata.Event2
import com.evdatec.core.livedata.SingleLiveEvent
import com.evdatec.core.livedata.asLiveData
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.model.mapper.ResponseJsonMapper

class SplashViewModel(private val model: AccountService) : ViewModel() {

    private val navigationEvents = SingleLiveEvent<Event2<SplashRoutableScreen>>()
    val navigation = navigationEvents.asLiveData()

    private val stateEvents = SingleLiveEvent<Event2<SplashScreenState>>()
    val state = stateEvents.asLiveData()

    /**
     * Holds the delay's Handler so cancelDelay can remove the pending callback; null when no delay
     * is scheduled.
     */
    private var handler: Handler? = null

    /**
     * Completion flags of the startup steps; its isCompleted result decides when navigation may be
     * emitted.
     */
    private val stepsState = SplashStepsState()

    fun start() {
        // Ready is emitted before the steps restart, so the fragment renders its Ready branch on
        // every start.
        stateEvents.value = Event2(SplashScreenState.Ready)
        // Cancelling first keeps a delay callback from an earlier start from marking this run's
        // delay step early.
        cancelDelay()
        // Four flags are reset here; the payment check flag set by markUpdateDone is not among
        // them.
        stepsState.setDelayDone(false)
        stepsState.setAccountDone(false)
        stepsState.setSubscriptionDone(false)
        stepsState.setSettingsDone(false)
        startDelay()
        fetchAccount()
        fetchSubscription()
        fetchUserSettings()
    }

    private fun markDelayDone() {
        stepsState.setDelayDone(true)
        tryNavigate()
    }

    /**
     * Completes the subscription step; fetchSubscription uses it as the completion callback for
     * every outcome.
     */
    private fun markLocationDone() {
        stepsState.setSubscriptionDone(true)
        tryNavigate()
    }

    private fun emitNavigation() {
        // Branches are checked in order and the first match wins, so a user who matches both
        // onboarding pages and profile completion goes to OnboardingPromoScreen. The three
        // non-main branches call saveOnboardingVersion after emitting, and the MainScreen branch
        // does not.
        when {
            model.hasSeenOnboardingForUi() -> {
                navigationEvents.setValue(Event2(SplashRoutableScreen.OnboardingMainScreen))
                model.saveOnboardingVersion()
            }
            model.shouldShowOnboardingPages() -> {
                navigationEvents.setValue(Event2(SplashRoutableScreen.OnboardingPromoScreen))
                model.saveOnboardingVersion()
            }
            model.needsProfileCompletion() -> {
                navigationEvents.setValue(Event2(SplashRoutableScreen.MissingAccountInformationScreen))
                model.saveOnboardingVersion()
            }
            else -> navigationEvents.setValue(Event2(SplashRoutableScreen.MainScreen))
        }
    }

    private fun startDelay() {
        handler = Handler().apply {
            // After 2500 ms, marks the delay step done and re-checks readiness through
            // tryNavigate.
            postDelayed({ onDelayElapsed() }, 2500)
        }
    }

    private fun onDelayElapsed() = markDelayDone()

    private fun isReadyToNavigate() = stepsState.isCompleted()

    /**
     * Shared exit of every step completion; the call made by the step that finishes last is the
     * one that emits navigation.
     */
    private fun tryNavigate() {
        if (isReadyToNavigate()) {
            emitNavigation()
        }
    }

    private fun fetchAccount() {
        model.loadAccount(object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                // An invalid token clears cookies and re-sends the Firebase token, and any other
                // API error falls back to restoreAccount. Either way the account step completes,
                // so startup does not wait on this call.
                if (model.isTokenInvalid(apiException)) {
                    model.clearCookies()
                    model.sendFirebaseToken()
                } else {
                    model.restoreAccount()
                }

                markAccountDone()
            }

            override fun onResponse(response: JsonElement) {
                handleAccountData(response)
                // When guest checkout is allowed, the account step completes only after
                // loadPromotions reports, so that second request sits on the navigation path.
                if (model.isGuestCheckoutAllowed()) {
                    loadPromotions()
                } else {
                    markAccountDone()
                }
            }

            override fun onFailure() = skipStartup()

            override fun onNetworkError() = skipStartup()
        })
    }

    /**
     * Fallback for failed account or profile requests: it restores the account through the service
     * and still completes the account step.
     */
    private fun skipStartup() {
        model.restoreAccount()
        markAccountDone()
    }

    private fun fetchUserSettings() {
        model.fetchConfig(object : ErrorListener {
            // Every outcome completes the settings step; only a successful response stores a
            // session token first.
            override fun onApiError(apiException: ApiException) = markPromotionsDone()

            override fun onResponse(response: JsonElement) {
                model.storeSessionToken(response)
                markPromotionsDone()
            }

            override fun onFailure() = markPromotionsDone()

            override fun onNetworkError() = markPromotionsDone()
        })
    }

    private fun loadPromotions() {
        model.loadUserProfile(object : ErrorListener {
            override fun onApiError(apiException: ApiException) = skipStartup()

            override fun onResponse(response: JsonElement) {
                val responseObj = ResponseJsonMapper.responseToObject(response, AccountApiCallResponse::class.java)

                // Promotions are stored before the account step is marked, so they are already in
                // place when navigation is emitted.
                model.updatePromotions(responseObj.promotions!!.toList())
                markAccountDone()
            }

            override fun onFailure() = skipStartup()

            override fun onNetworkError() = skipStartup()
        })
    }

    private fun fetchSubscription() {
        // With payment disabled, the step completes at once, synchronously inside start(), and no
        // request is made.
        if (!model.isPaymentEnabled()) {
            markLocationDone()
            return
        }

        model.refreshConfig(object : ErrorListener {
            override fun onApiError(apiException: ApiException) = markLocationDone()

            override fun onResponse(response: JsonElement) {
                model.saveWordPressContent(response)
                markLocationDone()
            }

            override fun onFailure() = markLocationDone()

            override fun onNetworkError() = markLocationDone()
        })
    }

    private fun handleAccountData(json: JsonElement) {
        if (model.isGuestCheckoutAllowed()) {
            // Guest checkout payloads are parsed as the V3 account shape with the app-wide Gson
            // and wrapped into AccountApiCallResponse, so the same mapper handles both formats.
            val accountDataV3Response = Indigo.getAppDependencies().gson.fromJson(
                    json, AccountDataV3Response::class.java)
            val apiResponse = AccountApiCallResponse(accountDataV3Response)
            val accountModel = AccountModelMapper.getInstance()
                    .map(apiResponse)
            model.saveAccount(accountModel)
            model.refreshAccountManager()
        } else {
            // The non-guest path also notifies the service of the update, reports the account key
            // and re-sends the Firebase token.
            val apiResponse = ResponseJsonMapper.responseToObject(json, AccountApiCallResponse::class.java)
            val accountModel = AccountModelMapper.getInstance()
                    .map(apiResponse)
            model.saveAccount(accountModel)
            model.onAccountUpdated(accountModel)
            model.reportAccountKey(accountModel)
            model.sendFirebaseToken()
        }
    }

    private fun markAccountDone() {
        stepsState.setAccountDone(true)
        tryNavigate()
    }

    /**
     * Marks the settings step, which fetchUserSettings reports on every outcome.
     */
    private fun markPromotionsDone() {
        stepsState.setSettingsDone(true)
        tryNavigate()
    }

    /**
     * Marks the payment check step once the Google Pay readiness result has been handled.
     */
    private fun markUpdateDone() {
        stepsState.setPaymentCheckDone(true)
        tryNavigate()
    }

    fun checkLocationServices(context: Context?) {
        // A null context skips the Google Pay check and completes the step at once. Otherwise the
        // step completes inside the readiness callback, after the account state is updated with
        // canPay.
        context?.let {
            GooglePayHelper(context).isReadyToPay(object : GooglePayHelper.ReadyToPayListener {
                override fun onResult(canPay: Boolean) {
                    model.updateAccountState(canPay)
                    markUpdateDone()
                }
            })
        } ?: markUpdateDone()
    }

    fun cancelDelay() {
        // Passing null removes every pending callback and message on this handler, including the
        // scheduled delay. Clearing the field means a repeated call does nothing.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }
}
