/*
 * Wraps a radio item layout as one checkable row. Its text comes from styled XML attributes, its
 * checked state lives in the inner radio button, and taps on that button are re-fired as clicks on
 * this outer view, so a parent listening on the row sees them.
 */
package com.evdatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import app.ui.binding.RadioItemBinding

class VerticalRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Checkable {

    private var title: String? = null

    private var subtitle: String? = null

    /**
     * Lazy so that binding runs only after setupViews has inflated the layout into this view;
     * bound any earlier, it would fail to find the child views.
     */
    private val binding by lazy {
        RadioItemBinding.bind(this)
    }

    /**
     * Attributes must be read first, because setupViews copies title and subtitle into the text
     * views.
     */
    init {
        readAttributes(attrs)
        setupViews()
    }

    private fun setupViews() {
        RadioItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        binding.subtitle.text = title
        binding.title.text = subtitle
        binding.radioButton.setOnClickListener {
            onRadioClicked(this, it)
        }
    }

    /**
     * callOnClick runs whatever listener is set on the row itself, such as the one
     * VerticalRadioGroup attaches, so the group reacts whether the row or its radio button is
     * tapped.
     */
    private fun onRadioClicked(view: VerticalRadioButton, radioButton: View) {
        view.callOnClick()
    }

    private fun readAttributes(attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.VerticalRadioButton,
            0,
            0
        )
        try {
            title = typedArray.getString(1)
            subtitle = typedArray.getString(0)
        } finally {
            typedArray.recycle()
        }
    }

    fun hideButton() {
        binding.radioButton.setGone()
    }

    override fun isChecked(): Boolean {
        return binding.radioButton.isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.radioButton.isChecked = checked
    }

    override fun toggle() {
        binding.radioButton.toggle()
    }
}
