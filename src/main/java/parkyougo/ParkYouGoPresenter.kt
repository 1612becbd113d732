/*
 * Declares the Park-You-Go dialog's events: the view starting, and its primary and secondary
 * buttons.
 */
package parkyougo

import app.mvp.BasePresenter

abstract class ParkYouGoPresenter(view: ParkYouGoView, model: ParkYouGoModel) :
    BasePresenter<ParkYouGoView, ParkYouGoModel>(view, model) {

    abstract fun onViewStarted()

    abstract fun onPrimaryClicked()

    abstract fun onSecondaryClicked()
}
