package animations

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Shows a view by growing its height from nothing to what its content needs, in the given
 * milliseconds.
 */
fun View.expand(duration: Int) {
    val width = (parent as? View)?.width ?: 0
    val widthSpec = if (width > 0) {
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
    } else {
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    }
    measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val targetHeight = measuredHeight
    layoutParams.height = 0
    visibility = View.VISIBLE
    animateHeight(0, targetHeight, duration) {
        // Back to wrapping its content, so later changes of the text still fit.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
    }
}

/**
 * Hides a view by shrinking its height to nothing, in the given milliseconds; it is gone after.
 */
fun View.collapse(duration: Int) {
    animateHeight(height, 0, duration) {
        visibility = View.GONE
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}

private fun View.animateHeight(from: Int, to: Int, duration: Int, onEnd: () -> Unit) {
    ValueAnimator.ofInt(from, to).apply {
        this.duration = duration.toLong()
        addUpdateListener {
            layoutParams.height = it.animatedValue as Int
            requestLayout()
        }
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                onEnd()
            }
        })
        start()
    }
}
