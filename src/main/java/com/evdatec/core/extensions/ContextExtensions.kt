/*
 * Context helpers: getDimensionSize returns a dimension resource in pixels as a Float,
 * withStyledAttributes reads attributes with no default style and recycles them through
 * useAttributes, and startActivityWithTransition launches an activity that scales up from a view.
 */
package com.evdatec.core.extensions

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DimenRes
import androidx.core.app.ActivityOptionsCompat

fun Context.getDimensionSize(@DimenRes id: Int): Float {
    return this.resources.getDimension(id)
}

fun Context.withStyledAttributes(
    set: AttributeSet?,
    styleArray: IntArray,
    block: TypedArray.() -> Unit
) = obtainStyledAttributes(set, styleArray, 0, 0).useAttributes(block)

fun Context.startActivityWithTransition(intent: Intent, view: View) {
    // The scale-up starts at the view's top-left corner (0, 0) and covers the view's full width
    // and height.
    val options = ActivityOptionsCompat.makeScaleUpAnimation(
        view,
        0,
        0,
        view.width,
        view.height
    )
    val bundle = options.toBundle()
    startActivity(intent, bundle)
}
