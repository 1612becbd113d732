/*
 * RecyclerView holder base that implements ThemedHolder and resolves color resources through the
 * passed view's context, so results follow that context's theme.
 */
package viewholders

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view), ThemedHolder {

    fun getColor(view: View, @ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(view.context, colorRes)
    }
}
