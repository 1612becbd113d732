/*
 * Declares the calls the activity makes into its presenter, each one a user action, lifecycle
 * event or dialog answer, on top of BasePresenter, which binds the screen and model.
 */
package com.evdatec.ui.reservation.productchooser

import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.UpSellProductDomainModel
import app.mvp.BasePresenter

abstract class ProductChooserPresenter(
    view: ProductChooserScreen,
    model: ProductChooserModel,
) : BasePresenter<ProductChooserScreen, ProductChooserModel>(view, model) {

    abstract fun loadProducts()
    abstract fun onMarketingConsentChanged(consented: Boolean)
    abstract fun onBookClicked(rateModel: DisplayRateDomainModel?)
    /**
     * Both arguments are nullable because the activity reads them from the adapter through safe
     * calls.
     */
    abstract fun onRateSelected(rateModel: DisplayRateDomainModel?, selectedPosition: Int?)
    abstract fun onUpSellProductSelected(product: UpSellProductDomainModel)
    abstract fun onNoUpSellProduct()
    abstract fun onActivityCancelled()
    abstract fun onProductConfirmed(selectedRate: DisplayRateDomainModel?)
    abstract fun onProductDeclined()
    abstract fun onDismissRequested()

    companion object {
        private val simpleName = ProductChooserPresenter::class.java.simpleName

        // Passed by the activity to initPresenter next to its own class name.
        fun getLogTag(): String = simpleName
    }

}
