/*
 * A tappable account row whose layout comes from ProgressRowBinding. In init, XML attributes are
 * read into fields, then bindViews applies them, so those two calls must stay in that order.
 * setButtonState maps a ButtonUiState onto the row. Clickability shows as full or half alpha, and
 * loading swaps the text and icon for a progress bar. setSubtext switches between hiding the
 * subtext, which may leave a cyan dot, and showing it with an error icon.
 */
package com.evdatec.ui.accountpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import app.ui.binding.ProgressRowBinding

class AccountItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ProgressRowBinding = ProgressRowBinding.inflate(
        LayoutInflater.from(context), this
    )

    private var buttonState: ButtonUiState = ButtonUiState.Builder().build()

    /**
     * These fields must stay declared above the init block. Property initializers placed after it
     * would run after readAttributes and overwrite the values it read.
     */
    private var hasSubtextIcon = false
    private var text: String? = null
    private var iconResId: Int? = null

    init {
        readAttributes(attrs)
        bindViews()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AccountItemView, 0, 0)
        try {
            hasSubtextIcon = typedArray.getBoolean(R.styleable.AccountItemView_has_subtext_icon, false)
            text = typedArray.getString(R.styleable.AccountItemView_text)
            // A missing icon attribute yields -1, which bindViews filters out with its
            // greater-than-zero check.
            iconResId = typedArray.getResourceId(R.styleable.AccountItemView_icon, -1)
        } finally {
            typedArray.recycle()
        }
    }

    private fun bindViews() {
        if (hasSubtextIcon) {
            binding.itemSubtextIcon.setVisible()
            binding.itemSubtextIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.bg_cyan_circle))
        } else {
            binding.itemSubtextIcon.setGone()
        }
        binding.itemText.text = text
        // Only a real resource id (positive) replaces the layout's default icon.
        iconResId?.takeIf { it > 0 }?.let { it ->
            binding.itemIcon.setImageDrawable(AppCompatResources.getDrawable(context, it))
        }
    }

    private fun setButtonActivated(isActivated: Boolean) {
        isClickable = isActivated
    }

    private fun setButtonEnabled(isEnabled: Boolean) {
        isClickable = isEnabled
    }

    private fun setButtonLoading(isLoading: Boolean) {
        binding.itemText.isVisible = !isLoading
        binding.itemIcon.isVisible = !isLoading
        binding.progressBar.isVisible = isLoading
    }

    /**
     * Updates the button's UI state by applying the given [ButtonUiState].
     */
    fun setButtonState(newButtonState: ButtonUiState) {
        buttonState = newButtonState

        // Both setButtonEnabled and setButtonActivated write isClickable, and the activated call
        // runs last, so it decides. For example, isEnabled true with isActivated() false leaves
        // the row unclickable at alpha 0.5.
        setButtonEnabled(newButtonState.isEnabled)
        setButtonLoading(newButtonState.isLoading)
        setButtonActivated(newButtonState.isActivated())
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Every change to clickability, including the one from View's own setup, also sets the
        // row's alpha: 1.0 when clickable and 0.5 when not.
        if (clickable) binding.root.alpha = 1.0f else binding.root.alpha = 0.5f
    }

    fun setIcon(icon: Int) {
        binding.itemIcon.setImageResource(icon)
    }

    fun setSubtext(subtext: String?) {
        if (subtext.isNullOrEmpty()) {
            binding.itemSubtext.setGone()
            // With no subtext, the dot appears only if the has_subtext_icon attribute was set.
            binding.itemSubtextIcon.isVisible = hasSubtextIcon
            binding.itemSubtextIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.bg_cyan_circle))
        } else {
            binding.itemSubtext.setVisible()
            binding.itemSubtext.text = subtext
            // This branch swaps the icon's drawable without changing its visibility, so the icon
            // stays hidden if it was hidden before.
            binding.itemSubtextIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_error_outline_red_hint))
        }
    }
}
