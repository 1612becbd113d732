/*
 * Implements a swipe-to-confirm control: dragging widens the left icon view to follow the finger,
 * and releasing at the far end starts a chain of animations. After the first layout it records the
 * minimum and maximum widths, and only then does it attach the touch handler. A completed slide
 * disables touch, plays the intro animation, and then shows a looping loading animation and calls
 * onLoadingStarted. The caller must then choose playLoopThenSlide to reset for another try, or
 * playLoopThenSuccess to finish with onComplete. setEnabled switches between active and inactive
 * styling.
 */
package com.evdatec.designsystem.view.mypurchase

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.evdatec.designsystem.R
import databinding.PurchaseSliderBinding

class PurchaseSlider(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    // region Properties
    var minimumSliderWidth: Int = 0
    /**
     * Root view width minus the minimum width; a release at or past this value counts as a
     * completed slide.
     */
    var maximumSliderWidth: Int = 0
    var listener: PurchaseSliderListener? = null
    private var binding: PurchaseSliderBinding? = null
    // endregion

    init {
        binding = PurchaseSliderBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener at once makes the measurement and handler setup run
                    // only once, so later layouts do not attach handlers again.
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    minimumSliderWidth = binding?.imageViewLeftIcon?.layoutParams?.width ?: 0
                    maximumSliderWidth = rootView.width - minimumSliderWidth
                    // Attached here rather than in init, because onRelease compares against widths
                    // that stay zero until this point.
                    attachTouchListener()
                }
            }
        )
    }

    // region Layout Setup
    private fun attachTouchListener() {
        val updatedBinding = binding ?: return

        updatedBinding.fullLayout?.setOnTouchListener { _, event ->
            val currentX = event.rawX

            when (event.action) {
                MotionEvent.ACTION_MOVE -> onSwipe(currentX)
                MotionEvent.ACTION_UP -> onRelease()
            }

            invalidate()
            // Returning true consumes every event, including the down event, so this view keeps
            // receiving the moves and the up for the gesture.
            true
        }
    }
    // endregion

    // region Internal Flow
    private fun playIntroAnimation() {
        binding?.lottieAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            // The listener removes itself so it fires once, then swaps the intro view for the
            // loading view and starts loading.
            override fun onAnimationEnd(animation: Animator) {
                binding?.lottieAnimationView?.removeAnimatorListener(this)
                binding?.lottieAnimationView?.visibility = GONE
                binding?.imageViewLoading?.visibility = VISIBLE
                showLoading()
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        binding?.lottieAnimationView?.playAnimation()
    }

    private fun showLoading() {
        // The listener is told before the binding check, so it hears that loading started even if
        // no views are bound.
        listener?.onLoadingStarted()

        val updatedBinding = binding ?: return

        updatedBinding.imageViewLoading.visibility = VISIBLE
        updatedBinding.textViewLabel.setText(R.string.my_purchase_slider_loading)
        updatedBinding.textViewLabel.visibility = VISIBLE
        updatedBinding.imageViewLoading.playAnimation()
    }

    private fun startSliderAnimation() {
        val updatedBinding = binding ?: return

        updatedBinding.lottieAnimationView.visibility = VISIBLE
        // Cancelling first restarts the animation from a stopped state. A new
        // PurchaseSliderAnimationListener is added on every call, and it removes itself when the
        // animation ends.
        updatedBinding.lottieAnimationView.cancelAnimation()
        updatedBinding.lottieAnimationView.addAnimatorListener(
            PurchaseSliderAnimationListener(updatedBinding, this)
        )
        updatedBinding.lottieAnimationView.playAnimation()
    }

    private fun showSuccess() {
        val updatedBinding = binding ?: return

        updatedBinding.imageViewSuccess.visibility = VISIBLE
        updatedBinding.textViewLabel.setText(R.string.my_purchase_slider_success)

        updatedBinding.imageViewSuccess.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Both end and cancel remove the listener and report onComplete, so completion is
                // reported once either way.
                override fun onAnimationEnd(animation: Animator) {
                    binding?.imageViewSuccess?.removeAnimatorListener(this)
                    listener?.onComplete()
                }

                override fun onAnimationCancel(animation: Animator) {
                    binding?.imageViewSuccess?.removeAnimatorListener(this)
                    listener?.onComplete()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )

        updatedBinding.imageViewSuccess.playAnimation()
    }
    // endregion

    // region Animation
    internal fun animateToMinimumWidth() {
        val updatedBinding = binding ?: return

        // Animates from the current icon width back to minimumSliderWidth over 300 ms; each frame
        // passes through updateWidthFromAnimator.
        val animator = ValueAnimator.ofInt(
            updatedBinding.imageViewLeftIcon.layoutParams.width,
            minimumSliderWidth
        )

        animator.apply {
            addUpdateListener { updateWidthFromAnimator(it) }
            duration = 300
            start()
        }

        // onSlideStarted fires right after the animation starts, not when it finishes.
        listener?.onSlideStarted()
    }

    private fun moveSlider(deltaX: Float) {
        val currentWidth = binding?.imageViewLeftIcon?.layoutParams
        // Reassigning layoutParams makes the view request a new layout with the new width.
        currentWidth?.width = deltaX.toInt()
        binding?.imageViewLeftIcon?.layoutParams = currentWidth
    }

    private fun onSlideComplete() {
        // A disabled layout no longer passes touches to its touch listener, so no slide input
        // arrives during the animations; PurchaseSliderAnimationListener enables it again.
        binding?.fullLayout?.isEnabled = false
        playIntroAnimation()
    }
    // endregion

    // region State Handling
    private fun disableSlider() {
        val updatedBinding = binding ?: return

        updatedBinding.fullLayout.isEnabled = false
        updatedBinding.textViewGuide.setText(R.string.my_purchase_slider_swipe_inactive)
        updatedBinding.textViewGuide.setTextColor(
            ContextCompat.getColor(context, R.color.purchase_slider_inactive_text_color)
        )
        updatedBinding.sliderButtonBackground.setBackgroundResource(
            R.color.purchase_slider_inactive_button_color
        )
        updatedBinding.imageViewArrow.setBackgroundResource(
            R.drawable.purchase_slider_inactive_circle_left
        )
        updatedBinding.imageViewChevron.setBackgroundResource(
            R.drawable.purchase_slider_inactive_circle_right
        )
    }

    private fun enableSlider() {
        val updatedBinding = binding ?: return

        updatedBinding.fullLayout.isEnabled = true
        updatedBinding.textViewGuide.setTextColor(
            ContextCompat.getColor(context, R.color.purchase_slider_active_text)
        )
        updatedBinding.textViewGuide.setText(R.string.my_purchase_slider_swipe)
        updatedBinding.sliderButtonBackground.setBackgroundResource(
            R.color.purchase_slider_active_color
        )
        updatedBinding.imageViewArrow.setBackgroundResource(
            R.drawable.purchase_slider_active_circle_left
        )
        updatedBinding.imageViewChevron.setBackgroundResource(
            R.drawable.purchase_slider_active_circle_right
        )
    }

    private fun onSwipe(rawX: Float) {
        listener?.onSwiping()
        // Positions left of the minimum are ignored. With a minimum of 80, a rawX of 50 leaves the
        // width unchanged, while a rawX of 200 sets it to 200.
        if (rawX >= minimumSliderWidth) {
            moveSlider(rawX)
        }
    }

    private fun onRelease() {
        val updatedBinding = binding ?: return
        val currentWidth = updatedBinding.imageViewLeftIcon.layoutParams.width
        // Example: with a minimum of 80 and a maximum of 1000, a width of 500 passes both checks
        // and snaps back. A width of 1000 completes the slide, and a width of 80 or less does
        // nothing.
        val isNotAlmostFull = currentWidth <= maximumSliderWidth - 1
        val isAlmostEmpty = minimumSliderWidth + 1 <= currentWidth

        // Released mid-way snaps back; dragged to the end completes the slide
        if (isAlmostEmpty && isNotAlmostFull) {
            animateToMinimumWidth()
        } else if (currentWidth >= maximumSliderWidth) {
            onSlideComplete()
        }
    }
    // endregion

    // region Public API
    fun playLoopThenSlide() {
        // Switch over once the current loading loop has finished
        binding?.imageViewLoading?.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {
                    binding?.imageViewLoading?.removeAnimatorListener(this)
                    binding?.imageViewLoading?.visibility = GONE
                    startSliderAnimation()
                }
            }
        )
    }

    /**
     * Waits in the same way for the next loading repeat, then hides the loading view and plays the
     * success animation, which ends with onComplete.
     */
    fun playLoopThenSuccess() {
        // Switch over once the current loading loop has finished
        binding?.imageViewLoading?.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {
                    binding?.imageViewLoading?.removeAnimatorListener(this)
                    binding?.imageViewLoading?.visibility = GONE
                    showSuccess()
                }
            }
        )
    }
    // endregion

    override fun setEnabled(enabled: Boolean) {
        // Enabling restores the active guide text, colors and backgrounds; disabling turns off the
        // layout and shows the inactive ones.
        super.setEnabled(enabled)
        if (enabled) {
            enableSlider()
        } else {
            disableSlider()
        }
    }

    private fun updateWidthFromAnimator(animation: ValueAnimator) {
        // The cast holds because the animator is built with ofInt.
        val newWidth = animation.animatedValue as Int
        val currentParams = binding?.imageViewLeftIcon?.layoutParams
        currentParams?.width = newWidth
        binding?.imageViewLeftIcon?.layoutParams = currentParams
    }

    companion object

    /**
     * The callbacks can occur in this order: onSwiping on each move event, onSlideStarted when a
     * snap-back begins, onLoadingStarted when loading appears, and onComplete after the success
     * animation ends or is cancelled.
     */
    interface PurchaseSliderListener {
        fun onSlideStarted()
        fun onSwiping()
        fun onComplete()
        fun onLoadingStarted()
    }
}
