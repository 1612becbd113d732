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

    /**
     * Each presenter construction counts once toward the rating prompt threshold.
     */
    init {
        ratingManager.incrementCounter()
    }

    override fun onViewDestroyed() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onOpenParkingPass() {
        parkingPass?.parkingPassLink?.let {
            getView<ConfirmationView>()?.showError(it)
        }
    }

    override fun onOpenMainPage() {
        getView<ConfirmationView>()?.setButtons(true, passType == PassType.SUBSCRIPTION)
    }

    override fun onLikedApp() {
        ratingManager.disableRatingPrompt()
    }

    override fun onSendFeedback() {
        val feedbackEmail = appConfigManager.getAppConfig().getFeedbackEmail()
        // Requires a configured feedback email; a null value throws here.
        getView<ConfirmationView>()?.showMessage(feedbackEmail!!, R.string.feedback_subject)
    }

    override fun onPkPassError() {
        getView<ConfirmationView>()?.showLoading()
    }

    override fun handleBackPress() {
        getView<ConfirmationView>()?.setButtons(false, false)
    }

    /**
     * Order matters: showPrepaidCardInfo runs last so hideLoading overrides the title, description
     * and controls set by the two update calls.
     */
    override fun resume() {
        super.resume()
        updateParkingPassViews()
        updatePassTypeViews()
        scheduleLikePrompt()
        showPrepaidCardInfo()
    }

    override fun onAddToWallet() {
        parkingPass?.pkPassLink?.let {
            getView<ConfirmationView>()?.showReference(it)
            // Analytics is logged only when a pkPass link exists, after the view is asked to open
            // it.
            getLifecycle<ConfirmationPresenter>().submit()
        }
    }

    override fun onRateApp() {
        ratingManager.disableRatingPrompt()
        val packageName = appConfigManager.getAppConfig().getStorePackageName()
        getView<ConfirmationView>()?.showDate(packageName!!)
    }

    override fun onRatingDismissed() {
        ratingManager.postponeRating()
    }

    override fun onCloseClicked() {
        // True only in the invoice flow, which just finishes. Other flows restart the main screen
        // with a cleared task.
        val valid = getLifecycle<ConfirmationPresenter>().isValid()
        if (valid) {
            getView<ConfirmationView>()?.close()
        } else {
            getView<ConfirmationView>()?.setButtons(
                increaseFlow = false,
                addPrepaidCard = false
            )
        }
    }

    private fun updatePassTypeViews() {
        when (passType) {
            PassType.PARKING -> {
                getView<ConfirmationView>()?.showDetails()
                parkingPass?.let { passInfo ->
                    val thanksMessage = passInfo.parkingPassAdditionalInfo
                    if (thanksMessage.isNullOrBlank()) {
                        getView<ConfirmationView>()?.showRetry()
                    } else {
                        getView<ConfirmationView>()?.showTitle(thanksMessage)
                    }
                }
            }

            PassType.SUBSCRIPTION -> {
                getView<ConfirmationView>()?.showDetails()
                getView<ConfirmationView>()?.showReceipt()
                getView<ConfirmationView>()?.hideKeyboard()
            }

            else -> {
                getView<ConfirmationView>()?.setEnabled()
                if (ticketPass != null) {
                    getView<ConfirmationView>()?.showPaymentMethod(ticketPass.freeExitUntil)
                } else {
                    getView<ConfirmationView>()?.showRetry()
                }
            }
        }
    }

    /**
     * The prompt appears 1000 ms after resume. It may be posted again on every resume, and
     * onViewDestroyed removes it.
     */
    private fun scheduleLikePrompt() {
        if (ratingManager.shouldShowRatingPrompt()) {
            postDelayed(handler, 1000L) { showLikePrompt() }
        }
    }

    private fun showLikePrompt() {
        getView<ConfirmationView>()?.dismiss()
    }

    private fun updateParkingPassViews() {
        if (passType == PassType.PARKING && parkingPass != null) {
            if (parkingPass.parkingPassLink.isNullOrBlank()) {
                getView<ConfirmationView>()?.navigateHome()
            } else {
                getView<ConfirmationView>()?.showWarning()
            }
            if (parkingPass.pkPassLink.isNullOrBlank()) {
                getView<ConfirmationView>()?.showSuccess()
            } else {
                getView<ConfirmationView>()?.showStatus()
            }
        } else {
            getView<ConfirmationView>()?.navigateHome()
            getView<ConfirmationView>()?.showSuccess()
        }
    }

    private fun showPrepaidCardInfo() {
        if (prepaidCard) {
            getView<ConfirmationView>()?.hideLoading()
        }
    }

    companion object {
        private fun postDelayed(handler: Handler, delay: Long, runnable: Runnable) {
            handler.postDelayed(runnable, delay)
        }
    }
}
