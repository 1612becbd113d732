/*
 * Supplies one list section of place predictions. Each row is an AutocompleteItemView filled from
 * a prediction's primary and secondary text. Row taps and pin taps go to the optional search
 * listener, so a null listener makes both do nothing.
 */
package app.carpark.ui

import section.BaseListAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.evdatec.adapter.SearchAdapter

class AutocompleteSection(
    private val context: Context,
    private val searchResults: ArrayList<AutocompletePrediction>,
    private val listener: SearchAdapter.SearchListener?
) : BaseListAdapter {

    override fun getItemCount(): Int {
        return searchResults.size
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val autocompletePrediction = searchResults[position]
        val autocompleteItemView = reuseOrCreateView(view)

        // Passing null asks for the text without a highlight style, and toString turns it into a
        // plain String.
        autocompleteItemView.setTitle(autocompletePrediction.getPrimaryText(null).toString())
        autocompleteItemView.setSubtitle(autocompletePrediction.getSecondaryText(null).toString())
        autocompleteItemView.setPinIconClickListener { onPinClick() }

        return autocompleteItemView
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_AUTOCOMPLETE_PREDICTION_ITEM
    }

    /**
     * isBookable is not overridden here, so the inherited BaseListAdapter version decides whether
     * a tap reports the prediction.
     */
    override fun onItemClick(position: Int) {
        if (isBookable(position)) {
            listener?.onPlaceSelected(searchResults[position])
        }
    }

    /**
     * A recycled view is reused only when it is already an AutocompleteItemView; any other view is
     * left untouched and a new row is built.
     */
    private fun reuseOrCreateView(view: View?): AutocompleteItemView = if (view != null && view is AutocompleteItemView) {
        view
    } else AutocompleteItemView(context)

    private fun onPinClick() {
        listener?.onSearchCleared()
    }

    companion object {
        private const val VIEW_TYPE_AUTOCOMPLETE_PREDICTION_ITEM = 3
    }
}
