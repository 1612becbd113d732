/*
 * Holder for an empty spacer row. The Factory companion inflates SpacerBinding without attaching
 * it, leaving RecyclerView to add the view, and the holder binds nothing.
 */
package viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SpacerBinding

class SpacerViewHolder(binding: SpacerBinding) : RecyclerView.ViewHolder(binding.rootView) {

    companion object Factory {
        fun create(parent: ViewGroup): SpacerViewHolder {
            val binding = SpacerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SpacerViewHolder(binding)
        }
    }
}
