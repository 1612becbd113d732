/*
 * Drives the confirmation screen from the pass type and parcels it receives. Each resume
 * recomputes which buttons, titles and info text the view shows, then may schedule the like
 * prompt. RatingManager holds the rating state: it is incremented at construction and saved or
 * reset on the dialog answers. The main-looper handler holds the delayed prompt, and
 * onViewDestroyed must be called to clear it once the view is gone.
 */
package com.evdatec.ui.confirmation

import android.os.Handler
import com.evdatec.R
import com.evdatec.domain.model.reservation.PassType
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.RatingManager
import com.evdatec.model.parcel.payment.ParkingPassParcel
import com.evdatec.model.parcel.payment.TicketPassParcel

class ThankYouPresenterImpl(
    view: ConfirmationView,
    model: ConfirmationPresenter,
    private val passType: PassType,
    private val parkingPass: ParkingPassParcel?,
    private val ticketPass: TicketPassParcel?,
    private val appConfigManager: ManagerProvider,
    private val ratingManager: RatingManager,
    private val prepaidCard: Boolean,
    private val handler: Handler
) : ThankYouPresenter(view, model) {

    init {
        // Runs once per presenter instance, counting one more prompt opportunity.
        ratingManager.incrementPromptCount()
    }

    override fun onViewDestroyed() {
        // A null token removes every pending callback, including a like prompt not yet shown.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onOpenParkingPass() {
        // Nothing happens when there is no parking pass or no link.
        parkingPass?.parkingPassLink?.let {
            view?.showError(it)
        }
    }

    override fun onOpenMainPage() {
        view?.setButtons(true, passType == PassType.SUBSCRIPTION)
    }

    override fun onLikedApp() {
        ratingManager.savePromptDate()
    }

    override fun onSendFeedback() {
        val feedbackEmail = appConfigManager.getAppConfig().getFeedbackEmail()
        // The !! means a missing feedback email in the app config throws here.
        view?.showMessage(feedbackEmail!!, R.string.feedback_subject)
    }

    override fun onPkPassError() {
        view?.showLoading()
    }

    override fun handleBackPress() {
        view?.setButtons(false, false)
    }

    override fun resume() {
        super.resume()
        updateParkingPassViews()
        updatePassTypeViews()
        scheduleLikePrompt()
        showPrepaidCardInfo()
    }

    override fun onAddToWallet() {
        parkingPass?.pkPassLink?.let {
            view?.showReference(it)
            // submit runs only when a pkpass link exists and the view has been asked to open it.
            lifecycle.submit()
        }
    }

    override fun onRateApp() {
        ratingManager.savePromptDate()
        val packageName = appConfigManager.getAppConfig().getStorePackageName()
        view?.showDate(packageName!!)
    }

    override fun onRatingDismissed() {
        ratingManager.resetPromptState()
    }

    override fun onCloseClicked() {
        // True simply finishes the screen; false replaces the task with the main screen, with both
        // flags unset.
        val valid = lifecycle.isValid()
        if (valid) {
            view?.close()
        } else {
            view?.setButtons(
                false,
                false
            )
        }
    }

    private fun updatePassTypeViews() {
        when (passType) {
            PassType.PARKING -> {
                view?.showDetails()
                parkingPass?.let { passInfo ->
                    val thanksMessage = passInfo.parkingPassAdditionalInfo
                    // Blank info hides the web view instead of rendering empty HTML.
                    if (thanksMessage.isNullOrBlank()) {
                        view?.showRetry()
                    } else {
                        view?.showTitle(thanksMessage)
                    }
                }
            }

            PassType.SUBSCRIPTION -> {
                view?.showDetails()
                // The order matters: showReceipt's title replaces the one showDetails set.
                view?.showReceipt()
                view?.hideKeyboard()
            }

            else -> {
                view?.setEnabled()
                // ticketPass is a val, so after this null check its freeExitUntil can be read
                // directly.
                if (ticketPass != null) {
                    view?.showPaymentMethod(ticketPass.freeExitUntil)
                } else {
                    view?.showRetry()
                }
            }
        }
    }

    private fun scheduleLikePrompt() {
        if (ratingManager.shouldShowPrompt()) {
            // Waits one second after resume; each resume that qualifies posts one more callback.
            postDelayed(handler, 1000L) { showLikePrompt() }
        }
    }

    private fun showLikePrompt() {
        view?.dismiss()
    }

    private fun updateParkingPassViews() {
        if (passType == PassType.PARKING && parkingPass != null) {
            // Example: a blank parkingPassLink with a set pkPassLink hides the open-pass button
            // but shows the wallet button.
            if (parkingPass.parkingPassLink.isNullOrBlank()) {
                view?.navigateHome()
            } else {
                view?.showWarning()
            }
            if (parkingPass.pkPassLink.isNullOrBlank()) {
                view?.showSuccess()
            } else {
                view?.showStatus()
            }
        } else {
            // Non-parking passes, or a parking pass type without a parcel, hide both pass buttons.
            view?.navigateHome()
            view?.showSuccess()
        }
    }

    private fun showPrepaidCardInfo() {
        if (prepaidCard) {
            // Runs last in resume, so the layout it sets overrides the earlier calls.
            view?.hideLoading()
        }
    }

    companion object {
        private fun postDelayed(handler: Handler, delay: Long, runnable: Runnable) {
            handler.postDelayed(runnable, delay)
        }
    }
}
