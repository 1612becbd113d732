/*
 * Bare holder wrapping a placeholder layout's root view, and it binds no data.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlaceholderBinding

class PlaceholderViewHolder(binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.rootView)
