/*
 * Gives custom FrameLayout views a reset hook that subclasses may override; the default does
 * nothing.
 */
package view

import android.content.Context
import android.widget.FrameLayout

abstract class BaseFrameLayout(context: Context) : FrameLayout(context) {
    open fun reset() {}
}
