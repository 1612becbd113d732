/*
 * Toolbar subclass that inflates a layout with a title, back button, clear button and end button,
 * and lets callers control each of them. The constructor reads an optional heading attribute and
 * wires the buttons once. Each button then forwards its clicks to a listener field, so the public
 * setters only swap those fields and can be called at any time. Some methods share views: the
 * close-button methods act on the back button and share its listener field.
 */
package com.evdatec.designsystem.view.toolbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.evdatec.designsystem.R
import rb.IndigoToolbarBinding

class IndigoToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    private var binding: IndigoToolbarBinding? = null
    private var backClickListener: View.OnClickListener? = null
    private var clearClickListener: View.OnClickListener? = null
    /**
     * Null until a setter is called, and a click while it is null does nothing.
     */
    private var endClickListener: View.OnClickListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = IndigoToolbarBinding.inflate(inflater, this)
        if (attrs != null) {
            // Without XML attributes the title keeps the layout's default.
            readAttributes(attrs)
        }
        bindClickListeners()
    }

    private fun readAttributes(attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ToolbarAttrs,
            0,
            0
        )
        attributes.getString(R.styleable.ToolbarAttrs_toolbar_heading)?.let {
            setToolbarTitle(it)
        }
        // Frees the TypedArray once the heading has been read; the array is not used after this.
        attributes.recycle()
    }

    /**
     * The lambdas read the fields when a click happens, not when they are set up here, so a
     * listener set later still receives clicks.
     */
    private fun bindClickListeners() {
        binding?.let {
            it.backButton.setOnClickListener { v -> backClickListener?.onClick(v) }
            it.clearButton.setOnClickListener { v -> clearClickListener?.onClick(v) }
            it.endButton.setOnClickListener { v -> endClickListener?.onClick(v) }
        }
    }

    /**
     * Paired with enableClearButton; both set the enabled state and the matching text colour
     * together so the look follows the state.
     */
    fun disableClearButton() {
        binding?.clearButton?.let { button ->
            button.isEnabled = false
            button.setTextColor(ContextCompat.getColor(button.context, R.color.toolbar_clear_disabled))
        }
    }

    fun enableClearButton() {
        binding?.clearButton?.let { button ->
            button.isEnabled = true
            button.setTextColor(ContextCompat.getColor(button.context, R.color.toolbar_clear))
        }
    }

    fun setBackButtonVisibility(visible: Boolean) {
        binding?.backButton?.let { button ->
            if (visible) {
                // The arrow is tinted white and turned 180 degrees; if the drawable can't be
                // loaded the image is cleared and the rotation stays as it was.
                val drawable = AppCompatResources.getDrawable(button.context, R.drawable.ic_arrow)
                drawable?.let {
                    it.setTint(Color.WHITE)
                    button.rotation = 180f
                }
                button.setImageDrawable(drawable)
                button.visibility = View.VISIBLE
            } else
                button.visibility = View.GONE
        }
    }

    fun setClearButtonVisibility(visible: Boolean) {
        binding?.clearButton?.let { button ->
            if (visible) button.visibility = View.VISIBLE else button.visibility = View.GONE
        }
    }

    /**
     * Uses the same view as setBackButtonVisibility, but it keeps the current image and does not
     * reload the arrow.
     */
    fun setCloseButtonVisibility(visible: Boolean) {
        binding?.backButton?.let { button ->
            if (visible) button.visibility = View.VISIBLE else button.visibility = View.GONE
        }
    }

    fun setEndButtonIcon(@DrawableRes drawableId: Int) {
        binding?.endButton?.let { button ->
            button.setImageDrawable(ContextCompat.getDrawable(button.context, drawableId))
        }
    }

    fun setEndButtonVisibility(visible: Boolean) {
        binding?.endButton?.let { button ->
            if (visible) button.visibility = View.VISIBLE else button.visibility = View.GONE
        }
    }

    fun setOnBackButtonClickListener(listener: View.OnClickListener) {
        backClickListener = listener
    }

    fun setOnClearButtonClickListener(listener: View.OnClickListener) {
        clearClickListener = listener
    }

    /**
     * Writes the same field as setOnBackButtonClickListener, so whichever is called last handles
     * back-button clicks.
     */
    fun setOnCloseButtonClickListener(listener: View.OnClickListener) {
        backClickListener = listener
    }

    fun setOnEndButtonClickListener(listener: View.OnClickListener) {
        endClickListener = listener
    }

    /**
     * An empty title hides the view but keeps the old text, which shows again only after a
     * non-empty call.
     */
    fun setToolbarTitle(text: String) {
        binding?.titleView?.let {
            if (text.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.text = text
                it.visibility = View.VISIBLE
            }
        }
    }

    companion object
}
