package section

import android.view.View
import android.view.ViewGroup

/**
 * One section of a sectioned ListView adapter. A section with a title takes one more row, its
 * header, before its items.
 */
interface BaseListAdapter {

    fun getTitle(): String? = null

    fun getItemCount(): Int

    fun getItemViewType(position: Int): Int

    fun getView(position: Int, convertView: View?, parent: ViewGroup): View

    fun isBookable(position: Int): Boolean = true

    fun onItemClick(position: Int) {}

    fun getTotalCount(): Int = getItemCount() + if (getTitle().isNullOrEmpty()) 0 else 1
}
