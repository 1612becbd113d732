/*
 * Draws one onboarding action card with an icon, a message and two buttons. bind stores the
 * callbacks, sets the image and text from an OnboardingPageType, and wires the buttons. Until bind
 * runs, the buttons have no listeners.
 */
package com.evdatec.ui.onboarding

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.evdatec.R
import app.ui.binding.CardActionsBinding
import com.evdatec.core.extensions.colorPartOfText
import com.evdatec.core.extensions.letIfBothNotNull

class OnboardingPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * It is set in init, so it is not null once the constructor has finished.
     */
    private var binding: CardActionsBinding? = null

    /**
     * Read when a click happens, so binding again with a new listener also redirects the button
     * listeners already set.
     */
    private var listener: OnboardingCallbacks? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        binding = CardActionsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun setTitleAndDescription(titleRes: Int?, descRes: Int?) {
        // Title and description are joined with no separator, then the title part is coloured with
        // R.color.positive. For example, title "Pay" and description " later" give "Pay later"
        // with "Pay" coloured.
        letIfBothNotNull(titleRes, descRes) { title, desc ->
            val titleString = context.getString(title)
            val descString = context.getString(desc)
            val spannable = SpannableString(titleString + descString)
            binding?.messageText?.apply {
                setText(spannable.colorPartOfText(context, R.color.positive, titleString))
            }
        }
    }

    private fun setupLayoutImage(iconRes: Int?) {
        // When the id is null the icon is not touched. A reused view keeps the image it showed
        // before.
        iconRes ?: return
        binding?.iconImage?.setImageResource(iconRes)
    }

    private fun setButtonListeners() {
        binding?.let {
            it.cancelButton.setOnButtonClickListener {
                listener?.onBackClicked()
            }

            // Cancel goes to onBackClicked and confirm goes to onNextClicked.
            it.confirmButton.setOnButtonClickListener {
                listener?.onNextClicked()
            }
        }
    }

    /**
     * The listener is stored first, so clicks that arrive later reach it.
     */
    fun bind(type: OnboardingPageType, listener: OnboardingCallbacks) {
        this.listener = listener
        setupLayoutImage(type.imageRes)
        setTitleAndDescription(type.titleRes, type.descriptionRes)
        setButtonListeners()
    }

}
