/*
 * Clickable row that toggles between a collapsed state ("read more", arrow at 0°) and an expanded
 * state ("read less", arrow at 180°). The starting state comes from the button_expanded XML
 * attribute and is applied without animation or a listener call. After that, each click flips
 * state, swaps the label, animates the arrow and notifies the ExpandListener.
 */
package com.evdatec.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.FrameLayout
import com.evdatec.designsystem.R
import com.evdatec.designsystem.databinding.ExpandButtonBinding

class ExpandButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), View.OnClickListener {

    private lateinit var binding: ExpandButtonBinding
    internal var listener: ExpandListener? = null
    /**
     * Starts collapsed, and initView then overwrites it from the XML attribute.
     */
    internal var state = ExpandState.STATE_COLLAPSED

    init {
        initView(context, attrs)
    }

    fun setListener(listener: ExpandListener) {
        this.listener = listener
    }

    /**
     * Used only for the initial state: it sets the arrow rotation at once and does not notify the
     * listener.
     */
    private fun setExpanded(expanded: Boolean) {
        this.state = if (expanded) {
            showExpandedUi()
            ExpandState.STATE_EXPANDED
        } else {
            showCollapsedUi()
            ExpandState.STATE_COLLAPSED
        }
    }

    private fun showCollapsedUi() {
        this.binding.label.setText(R.string.generic_button_read_more)
        this.binding.arrow.rotation = 0f
    }

    private fun showExpandedUi() {
        this.binding.label.setText(R.string.generic_button_read_less)
        this.binding.arrow.rotation = 180f
    }

    /**
     * State and label change at once, while the arrow turns over 400 ms. A second click during
     * that time already sees the new state.
     */
    private fun collapse() {
        this.state = ExpandState.STATE_COLLAPSED
        this.binding.label.setText(R.string.generic_button_read_more)
        animateRotation(0f)
        this.listener?.onCollapse()
    }

    private fun expand() {
        this.state = ExpandState.STATE_EXPANDED
        this.binding.label.setText(R.string.generic_button_read_less)
        animateRotation(180f)
        this.listener?.onExpand()
    }

    /**
     * Sets the arrow's rotation property directly in each frame, rather than changing the
     * Transformation it receives.
     */
    private class RotationAnimation(
        private val binding: ExpandButtonBinding,
        private val startRotation: Float,
        private val rotationDelta: Float
    ) : Animation() {

        override fun willChangeBounds(): Boolean {
            return true
        }

        override fun applyTransformation(
            interpolatedTime: Float,
            transformation: Transformation
        ) {
            // For example, a start of 180 and a delta of -180 give 90 when interpolatedTime is
            // 0.5.
            binding.arrow.rotation = this.startRotation + interpolatedTime * rotationDelta
        }
    }

    /**
     * The animation starts from the current rotation, not a fixed angle. If a click lands
     * mid-animation at 120°, expanding uses a delta of 60, covering 60° over the full 400 ms.
     */
    private fun animateRotation(toRotation: Float) {
        val rotation = this.binding.arrow.rotation
        val rotationAnimation =
            RotationAnimation(this.binding, rotation, toRotation - rotation)

        rotationAnimation.duration = 400
        rotationAnimation.interpolator = LinearInterpolator()
        this.binding.arrow.startAnimation(rotationAnimation)
    }

    fun initView(context: Context, attrs: AttributeSet) {
        this.binding = ExpandButtonBinding.inflate(LayoutInflater.from(context), this, true)

        // The TypedArray is recycled in finally, so it is released even if reading the attribute
        // throws.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ExpandButtonAttrs,
            0, 0
        )
        val expanded: Boolean
        try {
            // If the attribute is absent, the button starts collapsed.
            expanded = typedArray.getBoolean(
                R.styleable.ExpandButtonAttrs_button_expanded,
                false
            )
        } finally {
            typedArray.recycle()
        }

        // The whole view is the click target, not only the label or arrow.
        this.setOnClickListener(this)
        this.setExpanded(expanded)
    }

    override fun onClick(v: View) {
        when (this.state) {
            ExpandState.STATE_COLLAPSED -> {
                expand()
            }
            ExpandState.STATE_EXPANDED -> {
                collapse()
            }
        }
    }

    internal enum class ExpandState {
        STATE_EXPANDED, STATE_COLLAPSED
    }

    interface ExpandListener {
        fun onExpand()
        fun onCollapse()
    }
}
