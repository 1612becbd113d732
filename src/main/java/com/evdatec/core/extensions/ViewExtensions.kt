/*
 * View helpers for focus, the soft keyboard, visibility and margins. requestFocusAndShowKeyboard
 * focuses the view and shows the keyboard at once if its window has focus, or else once the window
 * gains focus. showKeyboardIfFocused makes the actual request. The visibility setters build on
 * each other, and the JvmName top-level versions take the view as an argument.
 */
package com.evdatec.core.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

fun View.requestFocusAndShowKeyboard() {
    requestFocus()
    if (hasWindowFocus()) {
        showKeyboardIfFocused(this)
    } else {
        // The listener removes itself after the first focus gain, so the keyboard is requested
        // only once.
        viewTreeObserver.addOnWindowFocusChangeListener(object :
            ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus){
                    showKeyboardIfFocused(this@requestFocusAndShowKeyboard)
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

private fun showKeyboardIfFocused(thisShowTheKeyboardNow: View) {
    if (thisShowTheKeyboardNow.isFocused) {
        // Focus is checked first, and the request is posted to the view's message queue instead of
        // running inline.
        thisShowTheKeyboardNow.post {
            val imm = thisShowTheKeyboardNow.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.showSoftInput(thisShowTheKeyboardNow, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun View.hideKeyboard(context: Context) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
        this@hideKeyboard.windowToken,
        0
    )
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams
    // Other layout params types are left as they are, and no layout is requested.
    if (params is ViewGroup.MarginLayoutParams) {
        params.setMargins(left, top, right, bottom)
        requestLayout()
    }
}

/** Measures the view at the given exact width, and at the height its content needs. */
fun View.measureAtWidth(width: Int) = measure(
    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
)

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        setVisible()
    } else {
        setGone()
    }
}

/**
 * JvmName keeps this function from clashing with the extension of the same name, which compiles to
 * the same static signature.
 */
@JvmName("setVisibleView")
fun setVisible(view: View) = view.setVisible()

@JvmName("setGoneView")
fun setGone(view: View) = view.setGone()

@JvmName("setVisibleOrGoneView")
fun setVisibleOrGone(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)

fun View.toggleVisibility() {
    // INVISIBLE counts as not visible, so an invisible view becomes VISIBLE, not GONE.
    if (isVisible) {
        setGone()
    } else {
        setVisible()
    }
}
