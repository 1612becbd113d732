/*
 * Holder for a single empty-state text row: create() inflates the layout and setEmptyText() fills
 * its text view.
 */
package viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleTextBinding

class EmptyStateViewHolder(private val binding: SimpleTextBinding) :
    RecyclerView.ViewHolder(binding.rootView) {

    companion object Factory {

        fun create(parent: ViewGroup): EmptyStateViewHolder {
            // false leaves attaching to RecyclerView, and parent only supplies layout params.
            val binding = SimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EmptyStateViewHolder(binding)
        }
    }

    fun setEmptyText(emptyText: String) {
        binding.textView.text = emptyText
    }
}
