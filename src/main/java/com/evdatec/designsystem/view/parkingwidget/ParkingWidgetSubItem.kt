/*
 * Custom RelativeLayout for one parking option: it shows a hint text with an icon above it, an
 * optional edit button, a selection indicator and one-time and subscription toggle buttons. The
 * constructor inflates the layout, reads the XML attributes into private fields and then applies
 * them, and each setter writes its field and reruns the update helpers. The fields hold the
 * current icon, colour and disabled state, so updateHintDrawable and updateHintTextColor can be
 * called at any time and redraw from them alone.
 */
package com.evdatec.designsystem.view.parkingwidget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import com.evdatec.domain.model.parking.ParkingFlow
import rb.ParkingWidgetSubItemBinding

class ParkingWidgetSubItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : RelativeLayout(context, attrs, defStyleAttrs) {

    /**
     * Set once in init and never cleared; every access still goes through a safe call.
     */
    private var binding: ParkingWidgetSubItemBinding? = null

    @DrawableRes
    private var hintImageResId = 0

    @DrawableRes
    private var hintImageDisabledResId = 0
    private var hintTextColor: ColorStateList? = null
    private var hintTextColorDisabled: ColorStateList? = null
    private var hintText: String? = null

    private var isShowEditButton = false

    private var isDisabled = false

    init {
        val inflater = LayoutInflater.from(context)
        binding = ParkingWidgetSubItemBinding.inflate(inflater, this, true)

        // A missing icon gives 0 (no drawable), and missing colours or text give null.
        context.withStyledAttributes(attrs, R.styleable.ParkingWidgetSubItem) {
            hintImageResId = getResourceId(R.styleable.ParkingWidgetSubItem_parking_item_icon, 0)
            hintImageDisabledResId =
                getResourceId(R.styleable.ParkingWidgetSubItem_parking_item_icon_disabled, -1)
            hintText = getString(R.styleable.ParkingWidgetSubItem_parking_item_text)
            isDisabled =
                getBoolean(R.styleable.ParkingWidgetSubItem_parking_item_disabled, false)
            isShowEditButton =
                getBoolean(R.styleable.ParkingWidgetSubItem_parking_item_showEditBtn, false)
            hintTextColor = getColorStateList(R.styleable.ParkingWidgetSubItem_parking_item_hint_text_color)
            hintTextColorDisabled =
                getColorStateList(R.styleable.ParkingWidgetSubItem_parking_item_hint_text_color_disabled)
        }

        // The edit button is only ever shown here; nothing hides it again, and a false attribute
        // leaves the layout's own visibility.
        if (isShowEditButton) {
            binding?.editButton?.visibility = VISIBLE
        }
        // An empty or absent attribute keeps the text already in the inflated layout.
        if (hintText.isNullOrEmpty().not()) {
            binding?.hintTextView?.text = hintText
        }

        updateHintDrawable()
        updateHintTextColor()
    }

    /**
     * Three cases: disabled with a disabled icon shows that icon and leaves the divider as it is;
     * disabled with no disabled icon (-1) shows the normal icon and shows the divider; enabled
     * shows the normal icon and hides the divider.
     */
    private fun updateHintDrawable() {
        if (isDisabled && hintImageDisabledResId >= 0) {
            setHintTopDrawable(hintImageDisabledResId)
        } else if (isDisabled && hintImageDisabledResId < 0) {
            setHintTopDrawable(hintImageResId)
            updateDividerVisibility(isLastItem = false)
        } else {
            setHintTopDrawable(hintImageResId)
            updateDividerVisibility(isLastItem = true)
        }
    }

    private fun updateDividerVisibility(isLastItem: Boolean) {
        val divider = binding?.divider ?: return
        divider.visibility = if (isLastItem) {
            GONE
        } else {
            VISIBLE
        }
    }

    /**
     * A colour that is null leaves the text colour as it is, so switching state without a colour
     * for that state keeps the previous colour.
     */
    private fun updateHintTextColor() {
        binding?.let {
            if (isDisabled) {
                hintTextColorDisabled?.let { colour ->
                    it.hintTextView.setTextColor(
                        colour
                    )
                }
            }
            if (!isDisabled) {
                hintTextColor?.let { colour -> it.hintTextView.setTextColor(colour) }
            }
        }
    }

    /**
     * Places the icon above the text, and a 0 id removes it.
     */
    private fun setHintTopDrawable(@DrawableRes drawableResId: Int) {
        binding?.hintTextView?.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0)
    }

    /**
     * Paired with select; each call swaps the indicator's visibility and the text background, so
     * the last call decides the look.
     */
    fun deselect() {
        binding?.selectionIndicator?.visibility = GONE
        binding?.hintTextView?.setBackgroundResource(R.drawable.parking_widget_subitem_selector)
    }

    fun select() {
        binding?.selectionIndicator?.visibility = VISIBLE
        binding?.hintTextView?.setBackgroundResource(R.drawable.bg_parking_widget_subitem)
    }

    // Only updates the hint appearance; the view's own enabled state is left unchanged.
    override fun setEnabled(enabled: Boolean) {
        isDisabled = !enabled
        updateHintDrawable()
        updateHintTextColor()
    }

    fun setHintImage(@DrawableRes hintImageResId: Int) {
        this.hintImageResId = hintImageResId
        updateHintDrawable()
    }

    fun setHintImageDisabled(@DrawableRes hintImageDisabledResId: Int) {
        this.hintImageDisabledResId = hintImageDisabledResId
        updateHintDrawable()
    }

    /**
     * Unlike init, an empty string is applied here and clears the text.
     */
    fun setHintText(hintText: String) {
        binding?.hintTextView?.text = hintText
        this.hintText = hintText
        updateHintTextColor()
    }

    /**
     * Each call replaces the listener set before it.
     */
    fun setOnParkOneTimeButtonClickListener(listener: () -> Unit) {
        binding?.oneTimeButton?.setOnClickListener { listener() }
    }

    fun setOnSubscriptionButtonClickListener(listener: () -> Unit) {
        binding?.subscriptionButton?.setOnClickListener { listener() }
    }

    /**
     * Any other flow value leaves both buttons unchecked.
     */
    fun setParkingFlow(parkingFlow: ParkingFlow) {
        binding?.let {
            it.oneTimeButton.isChecked = parkingFlow == ParkingFlow.ONE_TIME
            it.subscriptionButton.isChecked = parkingFlow == ParkingFlow.SUBSCRIPTION
        }
    }
}
