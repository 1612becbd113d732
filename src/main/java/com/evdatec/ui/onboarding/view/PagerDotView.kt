/*
 * Draws one pager dot as two stacked child views, dotActive and dotInactive, and swaps between
 * them with 200 ms alpha fades. deactivate fades dotInactive out and dotActive in, and activate
 * does the reverse. Both reuse the same two Animation objects and replace their listeners on each
 * call. The listeners set visibility: the view fading in becomes VISIBLE at the start, and the one
 * fading out becomes INVISIBLE at the end. isDeactivating records the last direction, so
 * isShowingActive answers before the animation finishes.
 */
package com.evdatec.ui.onboarding.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import databinding.PagerDotBinding

class PagerDotView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set true by deactivate and false by activate; this covers the time before onAnimationEnd
     * hides the inactive view.
     */
    private var isDeactivating = false
    var pageIndex = 0
    /**
     * Runs from alpha 1 to 0 and is always started on the view being hidden.
     */
    private val fadeInAnimation: Animation = createFadeOutAnimation()
    /**
     * Runs from alpha 0 to 1 and is always started on the view being shown.
     */
    private val fadeOutAnimation: Animation = createFadeInAnimation()
    private var binding: PagerDotBinding? = null

    init {
        // setup and attach internal views
        binding = PagerDotBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Create animation for fading view out
     */
    private fun createFadeOutAnimation(): Animation {
        val fadeInAnimation = AlphaAnimation(1f, 0f)
        fadeInAnimation.duration = 200
        return fadeInAnimation
    }

    /**
     * Create animation for fading view in
     */
    private fun createFadeInAnimation(): Animation {
        val fadeOutAnimation = AlphaAnimation(0f, 1f)
        fadeOutAnimation.duration = 200
        return fadeOutAnimation
    }

    /**
     * Creates animation listener for view that will become inactive
     * Hides view when the animation ends
     */
    private fun createDotInactiveListener(view: View) = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) = Unit
        // Without this, the view would return to full alpha once the animation ends, since
        // AlphaAnimation does not keep its final value by default.
        override fun onAnimationEnd(animation: Animation?) {
            view.visibility = View.INVISIBLE
        }

        override fun onAnimationStart(animation: Animation?) = Unit
    }

    /**
     * Create animation listener for view that will be activated
     * On start sets view visible
     */
    private fun createDotActiveListener(view: View) = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) = Unit
        override fun onAnimationEnd(animation: Animation?) = Unit
        // Becoming visible at the start lets the fade from alpha 0 be seen.
        override fun onAnimationStart(animation: Animation?) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Fade inactive dot out and active dot in
     */
    fun deactivate() {
        binding?.let {
            isDeactivating = true
            // The listeners are replaced before starting, since both animations are shared with
            // activate.
            fadeInAnimation.setAnimationListener(createDotInactiveListener(it.dotInactive))
            fadeOutAnimation.setAnimationListener(createDotActiveListener(it.dotActive))
            it.dotInactive.startAnimation(fadeInAnimation)
            it.dotActive.startAnimation(fadeOutAnimation)
        }
    }

    /**
     * Fade active dot out and inactive dot in
     */
    fun activate() {
        binding?.let {
            isDeactivating = false
            fadeInAnimation.setAnimationListener(createDotInactiveListener(it.dotActive))
            fadeOutAnimation.setAnimationListener(createDotActiveListener(it.dotInactive))
            it.dotActive.startAnimation(fadeInAnimation)
            it.dotInactive.startAnimation(fadeOutAnimation)
        }
    }

    fun isShowingActive(): Boolean =
        isDeactivating || binding?.dotInactive?.visibility == INVISIBLE && binding?.dotActive?.visibility == VISIBLE

    fun setActiveDrawable(drawable: Drawable) {
        binding?.let {
            it.dotActive.background = drawable
        }
    }

    fun setInActiveDrawable(drawable: Drawable) {
        binding?.let {
            it.dotInactive.background = drawable
        }
    }

}
