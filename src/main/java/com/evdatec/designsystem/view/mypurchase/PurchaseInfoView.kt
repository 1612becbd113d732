/*
 * Shows one purchase detail row: an icon, a label, and either a primary text or an empty-state
 * text, plus a lock image and a chevron. Construction inflates the layout, reads the XML
 * attributes into the private fields, and then refresh copies every field into the views.
 * setLocked reruns only the lock step, while setText and showEmptyState write straight to the
 * views without a full refresh. Every step returns early while binding is null, so each one
 * depends on the inflation done first in init.
 */
package com.evdatec.designsystem.view.mypurchase

import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.content.Context
import android.widget.LinearLayout
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import databinding.PurchaseInfoViewBinding

class PurchaseInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // region Properties
    private var icon: Drawable? = null
    private var text: String? = null
    private var labelText: String? = null
    private var emptyText: String? = null
    private var locked = false
    private var clickable = false
    /**
     * Holds the style resource id read from XML, or -1 when the attribute is absent; refresh
     * applies it only when it is positive.
     */
    private var selectedItemStyle: Int? = null
    private var binding: PurchaseInfoViewBinding? = null
    // endregion

    init {
        binding = PurchaseInfoViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Attributes must be read before refresh, because refresh only copies the fields into the
        // views.
        readStyledAttributes(attrs)
        refresh()
    }

    // region Setup
    private fun readStyledAttributes(attrs: AttributeSet?) {
        context.withStyledAttributes(
            attrs,
            R.styleable.PurchaseInfoViewAttrs
        ) {
            icon = getDrawable(R.styleable.PurchaseInfoViewAttrs_android_src)
            text = getString(R.styleable.PurchaseInfoViewAttrs_android_text)
            labelText = getString(R.styleable.PurchaseInfoViewAttrs_purchase_label_text)
            emptyText = getString(R.styleable.PurchaseInfoViewAttrs_purchase_empty_text)
            selectedItemStyle = getResourceId(R.styleable.PurchaseInfoViewAttrs_purchase_selected_item_style, -1)
            locked = getBoolean(R.styleable.PurchaseInfoViewAttrs_purchase_is_locked, false)
            // Defaults to true, so a row without this attribute shows the chevron and accepts
            // clicks.
            clickable = getBoolean(R.styleable.PurchaseInfoViewAttrs_purchase_is_clickable, true)
        }
    }

    private fun refresh() {
        val updatedBinding = binding ?: return

        updatedBinding.imageViewIcon.setImageDrawable(icon)
        updatedBinding.textViewLabel.text = labelText
        updatedBinding.textViewEmpty.text = emptyText
        updatedBinding.primaryTextView.text = text

        // Visibility is decided after the texts are set: a null or empty text shows the
        // empty-state view and hides the primary one.
        updateTextVisibility()
        updateLockedView()
        updateClickable()

        // A non-positive id means no custom style was given
        selectedItemStyle?.takeIf { it > 0 }?.let {
            // The appearance is applied after the text is set. For example, a missing attribute
            // gives -1, which is skipped, so the layout's own appearance stays.
            updatedBinding.primaryTextView.setTextAppearance(it)
        }
    }

    private fun updateTextVisibility() {
        val updatedBinding = binding ?: return

        if (text.isNullOrEmpty().not()) {
            updatedBinding.primaryTextView.visibility = VISIBLE
            updatedBinding.textViewEmpty.visibility = GONE
        } else {
            updatedBinding.primaryTextView.visibility = GONE
            updatedBinding.textViewEmpty.visibility = VISIBLE
        }
    }

    private fun updateLockedView() {
        val updatedBinding = binding ?: return

        if (locked) {
            updatedBinding.imageViewLocked.visibility = VISIBLE
            // INVISIBLE rather than GONE keeps the icon's space in the layout while the lock image
            // shows.
            updatedBinding.imageViewIcon.visibility = INVISIBLE
        } else {
            updatedBinding.imageViewLocked.visibility = GONE
            updatedBinding.imageViewIcon.visibility = VISIBLE
        }
    }

    private fun updateClickable() {
        val updatedBinding = binding ?: return

        // The chevron follows the flag, and the flag reaches the View's clickable state through
        // enableClicks or disableClicks.
        if (clickable) {
            updatedBinding.imageViewChevron.visibility = VISIBLE
            enableClicks()
        } else {
            updatedBinding.imageViewChevron.visibility = GONE
            disableClicks()
        }
    }
    // endregion

    // region Public API
    fun disableClicks() {
        setClickable(false)
    }

    fun enableClicks() {
        setClickable(true)
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        updateLockedView()
    }

    /**
     * Updates the stored text and the primary view directly and forces the primary view visible,
     * even for an empty string, unlike updateTextVisibility.
     */
    fun setText(text: String) {
        val updatedBinding = binding ?: return

        this.text = text
        updatedBinding.primaryTextView.text = text
        updatedBinding.primaryTextView.visibility = VISIBLE
        updatedBinding.textViewEmpty.visibility = GONE
    }

    fun showEmptyState() {
        val updatedBinding = binding ?: return

        // clearText nulls the field first, so the primary view is given null text before it is
        // hidden.
        clearText()
        updatedBinding.primaryTextView.text = text
        updatedBinding.textViewEmpty.visibility = VISIBLE
        updatedBinding.primaryTextView.visibility = GONE
    }

    fun clearText() {
        // Only resets the field and changes no view; showEmptyState relies on it to blank the
        // primary text.
        text = null
    }
    // endregion
}
