/*
 * Finishes one run of the slider animation started by startSliderAnimation. When that animation
 * ends, the listener hides the label, detaches itself so it fires once, and stops the animation.
 * It then shrinks the slider back to its minimum width and enables touch input again.
 */
package com.evdatec.designsystem.view.mypurchase

import android.animation.Animator
import android.view.View
import databinding.PurchaseSliderBinding

class PurchaseSliderAnimationListener(
    binding: PurchaseSliderBinding,
    slider: PurchaseSlider
) : Animator.AnimatorListener {
    // region Fields
    private val binding: PurchaseSliderBinding
    private val slider: PurchaseSlider
    // endregion

    // region Init
    init {
        this.binding = binding
        this.slider = slider
    }
    // endregion

    override fun onAnimationEnd(animation: Animator) {
        binding.textViewLabel.visibility = View.INVISIBLE
        binding.lottieAnimationView.removeAnimatorListener(this)
        binding.lottieAnimationView.cancelAnimation()
        slider.animateToMinimumWidth()
        binding.fullLayout.isEnabled = true
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
