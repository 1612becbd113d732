/*
 * Button view that swaps its inner button for animations as it moves through idle, progress, error
 * and success. startProgress needs idle, showError and showSuccess need progress, and reset is
 * allowed from any state; a wrong order throws IllegalStateException. Each state change goes
 * through the private setter to applyState. Error and success are not shown at once: a one-shot
 * listener on the looping loader swaps in the result animation at its next repeat, so the current
 * loader cycle finishes first.
 */
package com.evdatec.designsystem.view.button

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import databinding.StatefulButtonBinding

class StatefulButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var binding: StatefulButtonBinding

    private class ErrorAnimationListener(private val binding: StatefulButtonBinding) :
        AnimatorListenerAdapter() {
        /**
         * Fires at the loader's next repeat; removing itself first keeps the swap to one run.
         */
        override fun onAnimationRepeat(animation: Animator) {
            binding.animationLoader.removeAnimatorListener(this)
            binding.animationLoader.visibility = View.GONE
            binding.animationError.visibility = View.VISIBLE
            binding.animationError.playAnimation()
        }
    }

    private class SuccessAnimationListener(private val binding: StatefulButtonBinding) :
        AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animation: Animator) {
            binding.animationLoader.removeAnimatorListener(this)
            binding.animationLoader.visibility = View.GONE
            binding.animationCheck.visibility = View.VISIBLE
            binding.animationCheck.playAnimation()
        }
    }

    private fun showErrorAnimation() {
        binding.animationLoader.addAnimatorListener(ErrorAnimationListener(binding))
    }

    /**
     * Removing every loader listener stops a pending error or success swap from firing after a
     * reset; running animations are cancelled and all three are hidden.
     */
    private fun showIdleAnimation() {
        binding.button.visibility = VISIBLE
        binding.animationLoader.removeAllAnimatorListeners()
        listOf(
                binding.animationLoader,
                binding.animationCheck,
                binding.animationError
        ).forEach { view ->
            view.visibility = GONE
            if (view.isAnimating) {
                view.cancelAnimation()
            }
        }
    }

    private fun showProgressAnimation() {
        // INVISIBLE keeps the button's space in the layout while the loader plays over it.
        binding.button.visibility = INVISIBLE
        binding.animationLoader.apply {
            visibility = VISIBLE
            playAnimation()
        }
    }

    private fun applyState(state: ButtonState) {
        when (state) {
            ButtonState.STATE_IDLE -> showIdleAnimation()
            ButtonState.STATE_PROGRESS -> showProgressAnimation()
            ButtonState.STATE_ERROR -> showErrorAnimation()
            ButtonState.STATE_SUCCESS -> showSuccessAnimation()
        }
    }

    private fun showSuccessAnimation() {
        binding.animationLoader.addAnimatorListener(SuccessAnimationListener(binding))
    }

    /**
     * The initializer sets the field without the setter; later assignments, including from
     * readAttributes, push the text to the inner button.
     */
    var text: String? = null
        set(value) {
            field = value
            binding.button.text = field
        }

    var textAllCaps = true
        set(value) {
            field = value
            binding.button.isAllCaps = value
        }

    var state: ButtonState = ButtonState.STATE_IDLE
        /**
         * Private, so only the four public methods below change the state.
         */
        private set(value) {
            field = value
            applyState(value)
        }

    /**
     * Binding first, because the text and textAllCaps setters that readAttributes triggers write
     * to it.
     */
    init {
        initBinding(context)
        readAttributes(attrs)
    }

    private fun initBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = StatefulButtonBinding.inflate(inflater, this, true).apply {
            button.isActivated = true
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.withStyledAttributes(attrs, R.styleable.StatefulButton) {
            text = getString(R.styleable.StatefulButton_android_text)

            context.obtainStyledAttributes(attrs, R.styleable.StatefulButton, 0, 0).apply {
                try {
                    // All caps is on unless the attribute turns it off.
                    textAllCaps = getBoolean(R.styleable.StatefulButton_android_textAllCaps, true)
                    text = getString(R.styleable.StatefulButton_android_text)
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * Example: calling this from idle or success throws; from progress it queues the error swap.
     */
    fun showError() {
        if (state != ButtonState.STATE_PROGRESS) {
            throw IllegalStateException("Button should have STATE_PROGRESS before showing error")
        }
        state = ButtonState.STATE_ERROR
    }

    /**
     * Allowed from any state; reapplying idle also clears animations and listeners.
     */
    fun reset() {
        state = ButtonState.STATE_IDLE
    }

    fun startProgress() {
        if (state != ButtonState.STATE_IDLE) {
            throw IllegalStateException("Button should have STATE_IDLE before starting progress")
        }
        state = ButtonState.STATE_PROGRESS
    }

    fun showSuccess() {
        if (state != ButtonState.STATE_PROGRESS) {
            throw IllegalStateException("Button should have STATE_PROGRESS before showing success")
        }
        state = ButtonState.STATE_SUCCESS
    }

    /**
     * Forwarded because taps land on the inner button, not on this frame.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.button.isEnabled = enabled
    }

    enum class ButtonState {
        STATE_IDLE,
        STATE_PROGRESS,
        STATE_ERROR,
        STATE_SUCCESS
    }
}
