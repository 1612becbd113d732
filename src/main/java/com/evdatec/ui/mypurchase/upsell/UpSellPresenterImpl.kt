/*
 * Sits between the router view and the up-sell model, and also implements UpSellView so the
 * model's callbacks land here. loadUpSellContent fills in the skip option, the banner and the
 * currency, then calls lifecycle.loadUpSellProducts. Every UpSellView callback first calls
 * showDetails on the router. Each method does nothing when view is null.
 */
package com.evdatec.ui.mypurchase.upsell

import com.evdatec.R
import com.evdatec.domain.model.reservation.UpSellProductDomainModel

class UpSellPresenterImpl(view:UpSellRouter, model: UpSellPresenter) : UpSellPresenter2(view, model), UpSellView {

    override fun loadUpSellContent() {
        view?.let {
            it.showSkipOption()
            it.showPromoBanner(lifecycle.getCurrencyCode())
            it.setCurrency(lifecycle.getCurrency())
        }

        lifecycle.loadUpSellProducts()
    }

    override fun onProductSelected(upSellProductModel: UpSellProductDomainModel) {
        view?.navigateToProduct(upSellProductModel)
    }

    /**
     * navigateBack runs before close.
     */
    override fun dismissView() {
        view?.let {
            it.navigateBack()
            it.close()
        }
    }

    /**
     * An empty product list navigates to the cart instead of showing recommendations.
     */
    override fun showProducts(upSellProducts: List<UpSellProductDomainModel>) {
        view?.let {
            it.showDetails()
            if (upSellProducts.isEmpty()) {
                it.navigateToCart()
            }else{
                it.showRecommendations(upSellProducts)
            }
        }
    }

    override fun showLoading() {
        view?.let {
            it.showDetails()
            it.setQuantity(R.string.empty_string)
        }
    }

    override fun hideLoading() {
        view?.let {
            it.showDetails()
            it.navigateToCheckout()
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        view?.let {
            it.showDetails()
            it.setPrice(errorMessage)
        }
    }
}
