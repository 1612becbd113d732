package com.evdatec.ui.confirmation

import app.mvp.BasePresenter

/**
 * Click and dialog callbacks the confirmation screen forwards. Each is invoked from the matching
 * activity handler.
 */
abstract class ThankYouPresenter(view: ConfirmationView, model: ConfirmationPresenter) :
    BasePresenter<ConfirmationView, ConfirmationPresenter>(view, model) {

    companion object {
        val TAG = ThankYouPresenter::class.java.simpleName
    }

    /**
     * Must cancel delayed work posted to the view. It runs from the activity's onDestroy, after
     * super.
     */
    abstract fun onViewDestroyed()

    //clicked on open pass button
    abstract fun onOpenParkingPass()

    //clicked on purchase history button
    abstract fun onOpenMainPage()

    //positive answer on like app dialog
    abstract fun onLikedApp()

    //negative answer on feedback dialog
    abstract fun onSendFeedback()

    //failed to open pk pass file
    abstract fun onPkPassError()

    //clicked Add to Wallet button
    abstract fun onAddToWallet()

    //clicked on rate app dialog
    abstract fun onRateApp()

    //positive answer on rate app dialog
    abstract fun onRatingDismissed()

    //clicked on primary or ok button
    abstract fun onCloseClicked()
}
