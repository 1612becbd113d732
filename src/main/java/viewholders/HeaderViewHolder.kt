/*
 * Header row holder. The Factory companion inflates HeaderBinding under the parent without
 * attaching it, and setHeader writes the given string into its text view.
 */
package viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderBinding

class HeaderViewHolder(private val binding: HeaderBinding) :
    RecyclerView.ViewHolder(binding.rootView) {

    companion object Factory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            val binding =
                HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderViewHolder(binding)
        }
    }

    fun setHeader(header: String) {
        binding.textView.text = header
    }
}
