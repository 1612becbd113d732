/*
 * Draws a text-only onboarding item: an icon next to a message made from an OnboardingPageType's
 * title and description, with the title part coloured. Unlike OnboardingPageView it has no buttons
 * and no callbacks, so bind takes only the page type.
 */
package com.evdatec.ui.onboarding

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.evdatec.R
import app.ui.binding.IconTextItemBinding
import com.evdatec.core.extensions.colorPartOfText
import com.evdatec.core.extensions.letIfBothNotNull

class OnboardingTextPageView @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * It is set in init, so it is not null once the constructor has finished.
     */
    private var binding: IconTextItemBinding? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        binding = IconTextItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun setupLayoutImage(iconRes: Int?) {
        // A null id leaves the current image unchanged. This matters when the view is bound to a
        // different page.
        iconRes ?: return
        binding?.imageView?.setImageResource(iconRes)
    }

    private fun setDescriptionText(titleRes: Int?, descRes: Int?) {
        // Like the action card, it joins title and description directly and colours only the
        // title, for example "Scan" plus " ticket" gives "Scan ticket".
        letIfBothNotNull(titleRes, descRes) { title, desc ->
            val titleString = context.getString(title)
            val descString = context.getString(desc)
            val spannable = SpannableString(titleString + descString)
            binding?.textView?.apply {
                setText(spannable.colorPartOfText(context, R.color.positive, titleString))
            }
        }
    }

    /**
     * Each call changes only the image and text. It registers nothing.
     */
    fun bind(type: OnboardingPageType) {
        setupLayoutImage(type.imageRes)
        setDescriptionText(type.titleRes, type.descriptionRes)
    }

}
