/*
 * Shows one PagerDotView per page in a row and marks the selected page. init reads the active and
 * inactive drawables from attributes, falling back to lazy defaults, before building the default
 * three dots, so every dot gets them. setSelectedPage switches dots back to inactive, then
 * switches the chosen one to active.
 */
package com.evdatec.ui.onboarding.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evdatec.R
import databinding.OnboardingPagerIndicatorBinding

class OnboardingPagerIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var activeDrawable: Drawable? = null
    private var inActiveDrawable: Drawable? = null
    private var dots: MutableList<PagerDotView> = arrayListOf()
    private val defaultActiveDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.circle_indicator_active)
    }
    private val defaultInactiveDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.circle_indicator_inactive)
    }
    private var binding = OnboardingPagerIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        readAttributes(attrs)
        initDots()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context
            .obtainStyledAttributes(attrs, R.styleable.PagerIndicatorAttrs, 0, 0)
        // Indexes 0 and 1 of PagerIndicatorAttrs; a missing entry gives null, so the default is
        // used.
        val activeAttr = typedArray.getDrawable(0)
        val inactiveAttr = typedArray.getDrawable(1)
        activeDrawable = activeAttr ?: defaultActiveDrawable
        inActiveDrawable = inactiveAttr ?: defaultInactiveDrawable
        typedArray.recycle()
    }

    private fun initDots() {
        // three dots by default
        setPageCount(3)
    }

    fun setPageCount(count: Int) {
        removeAllViews()
        // Clearing first makes each call replace the row instead of appending to it.
        dots.clear()
        repeat(count) {
            val currentDot = PagerDotView(context)
            currentDot.pageIndex = it
            // pass custom icons to dots
            activeDrawable?.let { currentDot.setActiveDrawable(it) }
            inActiveDrawable?.let { currentDot.setInActiveDrawable(it) }
            dots.add(currentDot)
            addView(currentDot)
        }
    }

    fun setSelectedPage(position: Int) {
        // Positions past the last dot are ignored; position must not be negative.
        if (position >= dots.size) {
            return
        }
        // Example: going from page 0 to page 1 fades dot 0 back to inactive, then fades dot 1 to
        // active.
        dots.filter { it.isShowingActive() }.forEach { it.activate() }
        dots[position].deactivate()
    }
}
