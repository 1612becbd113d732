package animation

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup

/**
 * Expands a collapsed details layout, or collapses an expanded one, and turns its arrow.
 */
object ExpandAnimator {

    fun animate(root: View, expandLayout: View, arrow: View) {
        val expand = expandLayout.visibility != View.VISIBLE
        (root as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
        expandLayout.visibility = if (expand) View.VISIBLE else View.GONE
        // Rows that bind collapsed also clear the layout's alpha; an expanded layout shows again.
        if (expand) expandLayout.alpha = 1f
        arrow.animate().rotation(if (expand) 180f else 0f).start()
    }
}
