/*
 * Compound list-item button that inflates its binding into itself and reads an optional text and
 * icon from XML attributes. It copies those values into the binding's text and icon views. All of
 * this happens once during construction, in the order inflate, read, apply. A missing or blank
 * attribute leaves whatever the inflated layout already shows.
 */
package com.evdatec.designsystem.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import databinding.MainModel
import app.util2.AndroidUtils.isBlank

class MyActivityListItemButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Assigned in inflateBinding during init, before applyValues reads it.
     */
    private lateinit var binding: MainModel

    private var text: String? = null
    private var icon: Drawable? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        inflateBinding(context, attrs)
    }

    private fun inflateBinding(context: Context, attrs: AttributeSet?) {
        binding = MainModel.inflate(LayoutInflater.from(context), this, true)
        readAttributes(context, attrs)
        applyValues()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {

        context.withStyledAttributes(attrs, R.styleable.MyActivityListItemButtonAttrs) {
            text = getString(R.styleable.MyActivityListItemButtonAttrs_listItem_button_text)
            icon = getDrawable(R.styleable.MyActivityListItemButtonAttrs_listItem_button_icon)
        }
    }

    private fun applyValues() {
        if (!isBlank(text)) {
            binding.textView.text = text
        }

        if (icon != null) {
            binding.iconView.setImageDrawable(icon)
        }
    }
}
