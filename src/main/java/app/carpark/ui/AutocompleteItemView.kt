/*
 * A list-row view that inflates its layout into itself when built and lets an adapter set the
 * title, the subtitle and the pin icon's click handler.
 */
package app.carpark.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.AutocompleteItemBinding

class AutocompleteItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: AutocompleteItemBinding? = null

    init {
        // Passing true attaches the inflated layout to this view, so the setters below change
        // children that are already on screen.
        binding = AutocompleteItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTitle(titleText: String) {
        binding?.title?.text = titleText
    }

    fun setSubtitle(subtitleText: String) {
        binding?.subtitle?.text = subtitleText
    }

    fun setPinIconClickListener(listener: OnClickListener) {
        binding?.pinIcon?.setOnClickListener(listener)
    }
}
