/*
 * Image view that loops an animated vector drawable endlessly. The srcCompat resource is loaded as
 * an AnimatedVectorDrawableCompat, and an end callback restarts it. If the attribute is missing or
 * fails to load, no drawable is set and the view behaves as a plain image view.
 */
package com.evdatec.designsystem.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.evdatec.designsystem.R

class ProgressLoader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.ProgressLoader)

        // -1 marks a missing attribute and skips creating the drawable.
        val resId = ta.getResourceId(R.styleable.ProgressLoader_srcCompat, -1)
        val progressAnim = if (resId != -1) AnimatedVectorDrawableCompat.create(context, resId) else null
        if (progressAnim != null) {
            setImageDrawable(progressAnim)
            progressAnim.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    // The restart is posted instead of called directly inside the end callback, so
                    // it runs on a later pass of the message loop.
                    post { progressAnim.start() }
                }
            })
            progressAnim.start()
        }

        ta.recycle()
    }
}
