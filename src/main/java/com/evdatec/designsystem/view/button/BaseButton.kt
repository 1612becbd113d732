/*
 * Abstract button view with an inner button and a loading indicator, styled from XML attributes
 * over a style resource chosen by the ButtonStyle that a subclass passes in. Setup runs in a fixed
 * order: inflate the binding, read attributes into fields, push them onto the views, then hook the
 * inner button's taps. After setup, a ButtonUiState drives the views: setButtonState maps its
 * enabled, loading and activated flags onto the inner button and indicator. The text field keeps
 * the label so it can be put back when loading ends.
 */
package com.evdatec.designsystem.view.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.evdatec.designsystem.R
import databinding.BaseButtonBinding

abstract class BaseButton(
    context: Context,
    attrs: AttributeSet?,
    style: ButtonStyle
) : FrameLayout(context, attrs) {

    /**
     * Assigned by inflateBinding, which init calls first; every later step reads it.
     */
    private lateinit var binding: BaseButtonBinding

    /**
     * Label kept apart from the view, because loading blanks the visible text and restores it from
     * here.
     */
    private var text: String? = null
    private var textColor: ColorStateList? = null
    private var backgroundDrawable: Drawable? = null
    private var disabledBackgroundDrawable: Drawable? = null
    private var loadingColor: ColorStateList? = null
    private var listener: ButtonClickListener? = null
    /**
     * Builder defaults (enabled, not loading, activated) until readAttributes replaces it.
     */
    private var state: ButtonUiState = ButtonUiState.Builder().build()
    /**
     * Pixel size; stays -1 when neither size attribute gives a positive value.
     */
    private var textSize = -1f
    private var textAllCaps: Boolean = true

    /**
     * The fields above are declared before this block, so their initializers run first and cannot
     * overwrite what readAttributes sets.
     */
    init {
        init(context, attrs, style)
    }

    private fun init(context: Context, attrs: AttributeSet?, style: ButtonStyle) {
        inflateBinding()
        readAttributes(context, attrs, style.styleResource)
        applyViewStyle()

        // Set last, so no tap reaches handleClick before the state is set.
        binding.button.setOnClickListener { view -> handleClick(view) }
    }

    private fun handleClick(view: View) {
        // Clicks are dropped while loading, so the listener cannot fire twice during one
        // operation. Without a button listener the tap goes to this view's own click listener.
        if (!state.isLoading) {
            listener?.onClick() ?: performClick()
        }
    }

    private fun isStateEnabled(): Boolean {
        return state.isEnabled
    }

    private fun inflateBinding() {
        binding = BaseButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The style resource is the default style, so attributes set in XML override it and it
     * supplies the rest. Each android: attribute is tried first and the button_ one is the
     * fallback.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?, @StyleRes defStyleRes: Int) {

        context.obtainStyledAttributes(
            attrs, R.styleable.BaseButtonAttrs, 0, defStyleRes
        ).apply {
            try {
                text = getString(R.styleable.BaseButtonAttrs_android_text)
                if (text == null) {
                    text = getString(R.styleable.BaseButtonAttrs_button_text)
                }
                val enabled = getBoolean(R.styleable.BaseButtonAttrs_button_enabled, true)
                // Only a positive size wins: with android:textSize absent the read gives -1, so
                // button_textSize is read; if that is absent too, textSize becomes -1f.
                textSize = getDimensionPixelSize(R.styleable.BaseButtonAttrs_android_textSize, -1).let {
                    if (it > 0) {
                        it.toFloat()
                    } else {
                        getDimensionPixelSize(R.styleable.BaseButtonAttrs_button_textSize, -1).toFloat()
                    }
                }
                textColor = getColorStateList(R.styleable.BaseButtonAttrs_android_textColor)
                if (textColor == null) {
                    textColor = getColorStateList(R.styleable.BaseButtonAttrs_button_textColor)
                }
                textAllCaps = getBoolean(R.styleable.BaseButtonAttrs_android_textAllCaps, true)
                backgroundDrawable =
                    getDrawable(R.styleable.BaseButtonAttrs_button_background_drawable)
                disabledBackgroundDrawable = getDrawable(
                    R.styleable.BaseButtonAttrs_button_background_drawable_disabled
                )
                loadingColor = getColorStateList(R.styleable.BaseButtonAttrs_button_loadingColor)

                val activated =
                    getBoolean(R.styleable.BaseButtonAttrs_button_active, true)

                // Buttons never start in loading.
                state = ButtonUiState.Builder()
                    .setEnabled(enabled)
                    .setLoading(false)
                    .setActivated(activated)
                    .build()
            } finally {
                // In finally so the TypedArray is recycled even if a read throws.
                recycle()
            }
        }
    }

    private fun applyViewStyle() {
        applyText()
        applyLoadingTint()
        setButtonState(state)
    }

    /**
     * TextUtils.isEmpty is true for null and empty text; then the label already in the layout is
     * copied back into the field so loading can restore it.
     */
    private fun applyText() {
        if (!TextUtils.isEmpty(text)) {
            binding.button.text = text
        } else {
            text = binding.button.text?.toString()
        }
        binding.button.setTextColor(textColor)
        binding.button.apply {
            background = backgroundDrawable
            // Pixel unit because getDimensionPixelSize already gave pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            isAllCaps = textAllCaps
        }
    }

    private fun applyLoadingTint() {
        binding.loadingIndicator.indeterminateTintList = loadingColor
    }

    /**
     * Only acts while the current state is enabled; a disabled state leaves the activated flag and
     * background as they were.
     */
    private fun setButtonActivated(activated: Boolean) {
        if (isStateEnabled()) {
            binding.button.isActivated = activated
            setButtonActivatedBackground(activated)
        }
    }

    /**
     * A null drawable here leaves the button with no background.
     */
    private fun setButtonActivatedBackground(activated: Boolean) {
        binding.button.background = if (activated) {
            backgroundDrawable
        } else {
            disabledBackgroundDrawable
        }
    }

    private fun setButtonEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
    }

    private fun setButtonLoading(loading: Boolean) {
        if (loading) {
            binding.button.text = ""
            binding.loadingIndicator.visibility = View.VISIBLE
        } else {
            binding.button.text = text
            binding.loadingIndicator.visibility = View.GONE
        }
    }

    /**
     * The state is stored first because setButtonActivated reads it through isStateEnabled.
     * Example: passing enabled=false, activated=false skips activation entirely.
     */
    open fun setButtonState(state: ButtonUiState) {
        this.state = state
        setButtonEnabled(state.isEnabled)
        setButtonLoading(state.isLoading)
        setButtonActivated(state.isActivated())
    }

    /**
     * @param onClick Single listener are allowed, previous one will be overridden.
     */
    fun setOnButtonClickListener(onClick: () -> Unit) {
        // Wraps the lambda as a ButtonClickListener; handleClick prefers it to performClick.
        this.listener = OnClickDelegate(onClick)
    }

    /**
     * Sets button text.
     */
    fun setText(@StringRes resId: Int) {
        setText(context.getString(resId))
    }

    /**
     * Sets button text.
     */
    fun setText(text: String) {
        // Also stored in the field so the new label survives a later loading cycle.
        this.text = text
        binding.button.text = text
    }

    interface ButtonClickListener {
        fun onClick()
    }

    private class OnClickDelegate(private val clickAction: () -> Unit) : ButtonClickListener {
        override fun onClick() {
            clickAction.invoke()
        }
    }

    /**
     * Each value's resource is passed to readAttributes as the default style.
     */
    enum class ButtonStyle(@StyleRes val styleResource: Int) {
        SECONDARY(R.style.BaseButton_Colored_Secondary),
        PRIMARY(R.style.BaseButton_Colored_Primary),
        GREY_BORDER(R.style.BaseButton_GreyBorder),
        COLORED_BORDER(R.style.BaseButton_ColoredBorder),
        TRANSPARENT(R.style.BaseButton_Transparent)
    }
}
