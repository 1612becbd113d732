/*
 * Shows place autocomplete predictions in a list that can also hold a header, an empty-state row
 * and a spacer for the progress type. Items are RecyclerItem values diffed by
 * PlacesPredictionDiffCallback. Each item's viewType.value picks the holder in onCreateViewHolder
 * and the binding branch in onBindViewHolder. Row taps and the delete icon call optional callbacks
 * that are registered through the two setters.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.evdatec.R
import recycler.diff.FeatureFlagItemType
import recycler.diff.PlacesPredictionDiffCallback
import recycler.diff.RecyclerItem
import viewholders.EmptyStateViewHolder
import viewholders.HeaderViewHolder
import viewholders.SpacerViewHolder

/**
 * Displays list of places' prediction
 */
class PlaceSuggestionAdapter(
    private val headerText: String,
    private val emptyText: String
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(PlacesPredictionDiffCallback()) {

    /**
     * Both callbacks stay null until their setter runs, so taps before that do nothing.
     */
    private var selectListener: ((AutocompletePrediction) -> Unit)? = null
    private var clearListener: (() -> Unit)? = null

    fun setSelectListener(listener: (AutocompletePrediction) -> Unit) {
        this.selectListener = listener
    }

    fun setClearListener(listener: () -> Unit) {
        this.clearListener = listener
    }

    inner class PlaceViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(item: AutocompletePrediction) {
            // Passing null as the style returns the prediction text without highlighted match
            // spans.
            rootView.findViewById<TextView>(R.id.title).text =
                item.getPrimaryText(null).toString()
            rootView.findViewById<TextView>(R.id.subtitle).text =
                item.getSecondaryText(null).toString()
            // The delete icon calls clearListener with no argument, so the callback is not told
            // which row was tapped.
            rootView.findViewById<ImageView>(R.id.deleteCell).setOnClickListener {
                clearListener?.invoke()
            }
            rootView.setOnClickListener {
                selectListener?.invoke(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentViewType = getItemViewType(position)
        // PROGRESS rows match no branch, so their spacer holder stays as created. A DATA item must
        // carry a non-null AutocompletePrediction, or the !! or the cast throws.
        if (currentViewType == FeatureFlagItemType.HEADER.value) {
            (holder as HeaderViewHolder).setHeader(headerText)
        } else if (currentViewType == FeatureFlagItemType.DATA.value) {
            (holder as PlaceViewHolder).bind(getItem(position).itemData!! as AutocompletePrediction)
        } else if (currentViewType == FeatureFlagItemType.EMPTY.value) {
            (holder as EmptyStateViewHolder).setEmptyText(emptyText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FeatureFlagItemType.HEADER.value -> {
                HeaderViewHolder.create(parent)
            }

            FeatureFlagItemType.DATA.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false)
                PlaceViewHolder(view)
            }

            FeatureFlagItemType.EMPTY.value -> {
                EmptyStateViewHolder.create(parent)
            }

            FeatureFlagItemType.PROGRESS.value -> {
                SpacerViewHolder.create(parent)
            }

            else -> {
                // Any view type outside the four handled values fails here when the holder is
                // created.
                throw IllegalStateException("Wrong viewType")
            }
        }
    }
}
