package com.evdatec.ui.mypurchase.upsell

import com.evdatec.domain.model.reservation.UpSellProductDomainModel
import app.mvp.BasePresenter

/**
 * Contract for up-sell presenters whose view is an UpSellRouter and whose model is an
 * UpSellPresenter.
 */
abstract class UpSellPresenter2(view: UpSellRouter, model: UpSellPresenter) : BasePresenter<UpSellRouter, UpSellPresenter>(view, model) {

    /**
     * Loads the up-sell content.
     */
    abstract fun loadUpSellContent();

    /**
     * Handles the selection of an up-sell product.
     *
     * @param upSellProductModel The selected product
     */
    abstract fun onProductSelected(upSellProductModel: UpSellProductDomainModel)


    /**
     * Dismisses the view.
     */
    abstract fun dismissView();

    companion object{
        /**
         * Read from this class, so every subclass shares the value "UpSellPresenter2".
         */
        val tag = UpSellPresenter2::class.java.simpleName
    }
}
