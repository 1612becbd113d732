package com.evdatec.purchase

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.evdatec.R

/** What a user does on the purchase screens: taps, typing, the slider's swipe. */
object Screen {

    /** Taps a view, or the clickable button inside a design-system button. */
    fun tap(root: View, id: Int) {
        val view = root.findViewById<View>(id) ?: error("No view ${root.resources.getResourceEntryName(id)}")
        val inner = view.findViewById<View>(R.id.button)
        (if (inner != null && inner.isClickable) inner else view).performClick()
    }

    fun tap(activity: Activity, id: Int) = tap(activity.window.decorView, id)

    /**
     * Taps as a finger does: a touch down and up on the view's window at a point of the view (its
     * centre unless told, as fractions of its width and height), taken by whichever view is on top
     * there.
     */
    fun touch(view: View, across: Float = 0.5f, down: Float = 0.5f) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width * across, at[1] + view.height * down, 0))
        }
    }

    /** Types into the first text field under a view. */
    fun type(root: View, id: Int, text: String) {
        val field = editText(root.findViewById(id)) ?: error("No text field in ${root.resources.getResourceEntryName(id)}")
        field.requestFocus()
        field.setText(text)
    }

    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    /** Drags the purchase slider (or the price breakdown's) to its end and lets go. */
    fun swipe(activity: Activity, id: Int = R.id.ps_my_purchase) {
        val slider = activity.findViewById<View>(id)
        val handle = slider.findViewById<View>(R.id.full_layout)
        val end = slider.rootView.width.toFloat()
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to end, MotionEvent.ACTION_UP to end)) {
            handle.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10f, 0))
        }
    }
}
