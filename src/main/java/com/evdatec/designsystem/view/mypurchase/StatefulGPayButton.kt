/*
 * Wraps a pay button and a progress indicator in one view, swaps between them for a loading state,
 * and forwards button clicks to a callback set by the owner.
 */
package com.evdatec.designsystem.view.mypurchase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import databinding.StatefulGPayButtonBinding

class StatefulGPayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    // region Fields
    private var binding: StatefulGPayButtonBinding? = null
    // endregion

    init {
        binding = StatefulGPayButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        bindClick()
    }

    // region Logic
    private fun bindClick() {
        val updatedBinding = binding ?: return

        updatedBinding.statefulGpayBtnGpay.setOnClickListener {
            // The callback is read at click time, so one set after construction still takes
            // effect; with none set, a click does nothing.
            onViewClicked?.invoke()
        }
    }
    // endregion

    // region Public API
    fun setButtonEnabled(isEnabled: Boolean) {
        val updatedBinding = binding ?: return

        // Only toggles the button; setStateLoading handles the loading state separately.
        updatedBinding.statefulGpayBtnGpay.isEnabled = isEnabled
    }

    fun setStateLoading(isLoading: Boolean) {
        val updatedBinding = binding ?: return

        // When loading, calls setGone on the button and setVisible on the progress view; otherwise
        // it does the reverse.
        if (isLoading) {
            updatedBinding.statefulGpayBtnGpay.setGone()
            updatedBinding.statefulGpayProgress.setVisible()
            return
        }

        updatedBinding.statefulGpayBtnGpay.setVisible()
        updatedBinding.statefulGpayProgress.setGone()
    }
    // endregion

    // region Properties
    private var onViewClicked: (() -> Unit)? = null

    fun setOnViewClicked(onViewClicked: () -> Unit) {
        this.onViewClicked = onViewClicked
    }
    // endregion
}
