package animation

import android.view.View

/**
 * Slides a view in from above its place, or out upwards; it is gone once out.
 */
object SlideAnimator {

    private const val DURATION_MS = 300L

    fun slideIn(view: View) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            // Before its first layout the view has no height; it then starts in place.
            view.translationY = -view.height.toFloat()
        }
        view.animate().translationY(0f).setDuration(DURATION_MS).withEndAction(null).start()
    }

    fun slideOut(view: View) {
        if (view.visibility != View.VISIBLE) return
        view.animate().translationY(-view.height.toFloat()).setDuration(DURATION_MS)
            .withEndAction {
                view.visibility = View.GONE
                view.translationY = 0f
            }
            .start()
    }
}
