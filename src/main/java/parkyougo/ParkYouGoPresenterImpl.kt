package parkyougo

/**
 * Shows the code when the account has a payment card, else the disabled state. The primary button
 * (shown with the code) closes the dialog; the secondary one (disabled state) adds a card.
 */
class ParkYouGoPresenterImpl(view: ParkYouGoView, model: ParkYouGoModel) : ParkYouGoPresenter(view, model) {

    override fun onViewStarted() {
        view?.hideStateViews()
        view?.showLoading()
        if (lifecycle.hasPaymentMethod()) {
            view?.showQrCode(lifecycle.getQrCode())
            view?.hideLoading()
        } else {
            view?.showError()
        }
    }

    override fun onPrimaryClicked() {
        view?.dismiss()
    }

    override fun onSecondaryClicked() {
        view?.openAddCreditCard()
        view?.dismiss()
    }
}
