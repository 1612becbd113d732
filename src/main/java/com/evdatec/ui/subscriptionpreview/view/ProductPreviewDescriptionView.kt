/*
 * A compound view for a product preview's price summary: full-month, current-month, shipping and
 * total prices, two info tooltips and two breakdown links. Each price property stores its value
 * and writes it to its text view, and loading shows or hides a loading container. Tapping an info
 * icon toggles its tooltip, and hideTooltips closes both. The breakdown links call back through
 * lambdas set by the host, and they do nothing while those lambdas are null.
 */
package com.evdatec.ui.subscriptionpreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.core.extensions.toggleVisibility
import databinding.ProductPreviewDescriptionBinding

class ProductPreviewDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ProductPreviewDescriptionBinding? = null

    /**
     * Starts as true, but only the setter updates the container. The layout's own initial
     * visibility stands until loading is first assigned.
     */
    var loading: Boolean = true
        set(value) {
            field = value
            binding?.loadingContainer?.setVisibleOrGone(value)
        }

    /**
     * All four prices start as the EMPTY placeholder, but that value is only stored. Each text
     * view keeps the layout's text until its property is assigned.
     */
    var fullMonthPrice: String? = EMPTY
        set(value) {
            field = value
            binding?.tvPreviewFullMonthPrice?.text = value
        }
    var currentMonthPrice: String? = EMPTY
        set(value) {
            field = value
            binding?.tvPreviewPriceValue?.text = value
        }
    var shippingPrice: String? = EMPTY
        set(value) {
            field = value
            binding?.tvPreviewShippingPriceValue?.text = value
        }
    var totalPrice: String? = EMPTY
        set(value) {
            field = value
            binding?.tvPreviewTotalPrice?.text = value
        }
    var onProrataPriceBreakdownClicked: (() -> Unit)? = null
    var onNextMonthPriceBreakdownClicked: (() -> Unit)? = null

    init {
        binding = ProductPreviewDescriptionBinding.inflate(LayoutInflater.from(context), this, true)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding?.apply {
            totalPriceInfo.setOnClickListener(::showTotalPriceTooltip)
            priceInfo.setOnClickListener(::showPriceTooltip)
            prorataBreakdown.setOnClickListener(::onProrataBreakdownTapped)
            nextMonthBreakdown.setOnClickListener(::onNextMonthBreakdownTapped)
        }
    }

    private fun showTotalPriceTooltip(view: View) {
        binding?.cvPreviewTotalPriceTooltip?.toggleVisibility()
    }

    private fun showPriceTooltip(view: View) {
        binding?.cvPreviewPriceTooltip?.toggleVisibility()
    }

    private fun onProrataBreakdownTapped(view: View) {
        onProrataPriceBreakdownClicked?.invoke()
    }

    private fun onNextMonthBreakdownTapped(view: View) {
        onNextMonthPriceBreakdownClicked?.invoke()
    }

    /**
     * Title and value get the same flag, so a price label is never shown without its value.
     */
    fun setPriceVisibility(visible: Boolean) {
        binding?.apply {
            tvPreviewPriceValue.setVisibleOrGone(visible)
            tvPreviewPriceTitle.setVisibleOrGone(visible)
        }
    }

    fun setShippingPriceVisibility(visible: Boolean) {
        binding?.apply {
            tvPreviewShippingPriceTitle.setVisibleOrGone(visible)
            tvPreviewShippingPriceValue.setVisibleOrGone(visible)
        }
    }

    fun hideTooltips() {
        binding?.cvPreviewPriceTooltip?.setGone()
        binding?.cvPreviewTotalPriceTooltip?.setGone()
    }

    companion object {
        /**
         * Placeholder stored as the initial value of each price property.
         */
        private const val EMPTY = "-"
    }
}
