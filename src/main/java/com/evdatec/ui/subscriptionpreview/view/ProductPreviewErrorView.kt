/*
 * A full-frame error panel whose retry button calls onRetryButtonClicked. The host assigns that
 * lambda, and a tap before it is set does nothing. The listener reads the property on each tap, so
 * reassigning it later takes effect.
 */
package com.evdatec.ui.subscriptionpreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ProductPreviewErrorBinding

class ProductPreviewErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    private var binding: ProductPreviewErrorBinding? = null
    var onRetryButtonClicked: (() -> Unit)? = null

    init {
        binding = ProductPreviewErrorBinding.inflate(LayoutInflater.from(context), this, true)
        bindRetryButton()
    }

    private fun bindRetryButton() {
        binding?.retryButton?.setOnButtonClickListener {
            onRetryButtonClicked?.invoke()
        }
    }
}
