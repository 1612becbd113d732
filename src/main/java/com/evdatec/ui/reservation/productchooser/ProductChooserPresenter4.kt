/*
 * Drives a product and rate chooser screen. View callbacks such as rate selection, booking,
 * dismissal, up-sell choices and the consent toggle update the model, while model callbacks such
 * as product lists, progress, empty states and API errors update the view's list, badge, message
 * and product button. Every view call goes through view?, so view updates are skipped once the
 * view is gone, but model calls still run. The product button is driven by three ButtonUiState
 * builds: disabled, enabled and loading.
 */
package com.evdatec.ui.reservation.productchooser

import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.UpSellProductDomainModel
import errors.ApiErrorMapper

class ProductChooserPresenter4(
    view: ProductChooserScreen,
    model: ProductChooserModel
) : ProductChooserPresenter(view, model), ProductChooserView {

    /**
     * When the model has an up-sell, the empty state is shown instead of the waiting-list badge.
     */
    private fun showWaitingListMessage() {
        if (model.hasUpSell()) {
            view?.showProductEmpty()
        } else {
            view?.showProductBadge(R.string.activity_product_chooser_review_selection_waiting)
        }
    }

    private fun disableButtons() {
        view?.setProductButtonState(
            ButtonUiState.Builder().setEnabled(false).setLoading(false).build()
        )
    }

    private fun enableButtons() {
        view?.setProductButtonState(
            ButtonUiState.Builder().setEnabled(true).setLoading(false).build()
        )
    }

    /**
     * Matches by equality, so a null rateId matches a product whose rateId is null, and an empty
     * list gives false.
     */
    private fun containsRateId(products: List<DisplayRateDomainModel>, rateId: String?): Boolean {
        return products.any { it.rateId == rateId }
    }

    /**
     * Used when there is no rate to book or confirm: it re-enables the button and shows the "no
     * selection" badge.
     */
    private fun resetButtons() {
        enableButtons()
        showNoProductMessage()
    }

    /**
     * Preselects the product with the given rateId. Example: rateId "A" with products [A, B] shows
     * the list with A selected and enables the button. With rateId "C", the list shows no
     * selection and the button keeps its prior state, which is disabled when called from
     * showProducts.
     */
    private fun selectRateById(products: List<DisplayRateDomainModel>, rateId: String?) {
        view?.apply {
            if (containsRateId(products, rateId)) {
                // If several products share the id, firstOrNull picks the first one.
                showProductList(products, products.firstOrNull { it.rateId == rateId })
                enableButtons()
            } else {
                // Selected rate is not available anymore.
                showProductList(products, null)
            }
        }
    }

    private fun saveSelectedProduct(product: DisplayRateDomainModel) {
        model.showRateInfo(product)
    }

    /**
     * Only loading is set here, so enabled is left at the builder's default.
     */
    private fun showContinueButton() {
        view?.setProductButtonState(
            ButtonUiState.Builder().setLoading(true).build()
        )
    }

    private fun showNoProductMessage() {
        view?.showProductBadge(R.string.activity_product_chooser_review_selection_no)
    }
    /**
     * The product count is read from the selected index after onContinueClicked has run.
     */
    override fun loadProducts() {
        view?.hideProductHeader()
        model.onContinueClicked()
        view?.setProductCount(model.getSelectedIndex())
    }

    override fun onDismissRequested() {
        view?.apply {
            closeProductDetails()
            showProductHeader()
        }
    }

    /**
     * The index is stored before the rate, and either may be null. The button is enabled in every
     * case.
     */
    override fun onRateSelected(product: DisplayRateDomainModel?, index: Int?) {
        model.selectProductIndex(index)
        model.selectRate(product)
        enableButtons()
    }

    /**
     * The parameter named model shadows the presenter's field, so the presenter's model is reached
     * through this.model.
     */
    override fun onBookClicked(model: DisplayRateDomainModel?) {
        // Buttons are reset when no rate is given or the view is gone.
        model?.let { rateModel ->
            this.model.selectRate(rateModel)
            // The button goes to loading before branching, so every branch starts from a loading
            // button.
            showContinueButton()
            // The order matters: a prepaid-card rate goes to showRateDetails even if it is also
            // selectable.
            when {
                rateModel.isPrepaidCard() -> showRateDetails(rateModel)
                this.model.isRateSelectable(rateModel) -> view?.apply {
                    hideProductHeader()
                    // The label is needed because inside view?.apply, this refers to the view.
                    showRateParcel(this@ProductChooserPresenter4.model.toRateParcel(rateModel))
                }
                else -> {
                    // A rate that is neither prepaid nor selectable is handed to the model, and
                    // then the up-sell dialog opens.
                    this.model.onRateClicked(rateModel)
                    this.model.showUpSellDialog()
                }
            }
        } ?: resetButtons()
    }

    /**
     * Products are refreshed before the up-sell dialog is shown again.
     */
    override fun onNoUpSellProduct() {
        model.refreshProducts()
        model.showUpSellDialog()
    }

    override fun onUpSellProductSelected(upSellProductModel: UpSellProductDomainModel) {
        model.onUpSellSelected(upSellProductModel)
    }

    /**
     * The buttons are disabled first and are re-enabled only by selectRateById when the given
     * rateId is found. An empty list shows the refresh state instead of a list.
     */
    override fun showProducts(productList: List<DisplayRateDomainModel>, rateId: String?) {
        disableButtons()
        view?.apply {
            showProductDescription()
            if (productList.isNullOrEmpty()) {
                showProductRefresh()
            } else {
                selectRateById(productList, rateId)
            }
        }
    }

    /**
     * Does the same as a dismiss request: it closes the details and restores the header.
     */
    override fun showProductsEmpty() {
        onDismissRequested()
    }

    /**
     * Opens the details panel with the header and the "no selection" badge.
     */
    override fun showProductProgress() {
        showNoProductMessage()
        view?.apply {
            showProductHeader()
            openProductDetails()
        }
    }

    /**
     * A waiting-list product is not saved. Any other product is saved, and then either the warning
     * is shown, when auto-renew is possible for the model's reservation type, or the products are
     * reloaded.
     */
    override fun showRateDetails(selectedProduct: DisplayRateDomainModel) {
        when {
            selectedProduct.isWaitingList() -> showWaitingListMessage()
            else -> {
                if (selectedProduct.isAutoRenewPossible(model.getReservationType())) {
                    saveSelectedProduct(selectedProduct)
                    view?.showProductWarning()
                } else {
                    saveSelectedProduct(selectedProduct)
                    model.loadProducts()
                }
            }
        }
    }

    override fun hideProductProgress() {
        enableButtons()
        view?.apply {
            showProductDescription()
            showProductBadge(R.string.activity_product_chooser_review_selection_ok)
        }
    }

    override fun hideProductsEmpty() {
        enableButtons()
        view?.apply {
            showProductDescription()
            showNoProductMessage()
        }
    }

    override fun showProductPrices() {
        view?.apply {
            showProductDescription()
            scrollToProduct(2132018168)
            hideProductWarning()
        }
    }

    /**
     * The button is re-enabled. If the mapper returns a blank message, the "no selection" badge is
     * shown in its place.
     */
    override fun showProductApiError(apiException: ApiException) {
        enableButtons()
        view?.showProductDescription()
        val message = ApiErrorMapper.getErrorMessage(apiException)
        if (message.isBlank()) {
            showNoProductMessage()
        } else {
            view?.showProductMessage(message)
        }
    }

    override fun showProductNotice() {
        view?.resetProducts()
    }

    override fun showProductFooter() {
        // Shows the refresh state with the button disabled, as showProducts does for an empty
        // list.
        disableButtons()
        view?.apply {
            showProductDescription()
            showProductRefresh()
        }
    }

    override fun showProductTitle(parkingUpToTime: String) {
        view?.showProductSubtitle(parkingUpToTime)
    }

    override fun onActivityCancelled() {
        enableButtons()
        view?.showProductDescription()
    }

    /**
     * Clears the empty state and re-enables the button before the model dismisses the up-sell
     * dialog.
     */
    override fun onProductDeclined() {
        view?.hideProductEmpty()
        enableButtons()
        model.dismissUpSellDialog()
    }

    /**
     * The parameter shadows the model field here as well. onInfoClicked runs in both branches,
     * after either save-and-highlight or reset.
     */
    override fun onProductConfirmed(model: DisplayRateDomainModel?) {
        if (model != null) {
            view?.hideProductHeader()
            saveSelectedProduct(model)
            this.model.highlightRate(model)
        } else {
            resetButtons()
        }
        this.model.onInfoClicked()
    }

    /**
     * The selection flag is set first, then one of two model calls runs depending on the flag, and
     * the products are reloaded in every case.
     */
    override fun onMarketingConsentChanged(enabled: Boolean) {
        model.setSelectionEnabled(enabled)
        if (enabled) {
            model.onProductsLoaded()
        } else {
            model.trackProductView()
        }
        model.loadProducts()
    }
}
