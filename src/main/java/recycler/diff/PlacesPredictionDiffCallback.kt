package recycler.diff

import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * DiffUtil callback for comparing RecyclerView items that display
 * Google [AutocompletePrediction] results.
 */
class PlacesPredictionDiffCallback : ItemDiffCallback() {

    /**
     * Returns `true` if both items have the same view type id.
     *
     * @param oldItem The old item in the list.
     * @param newItem The new item in the list.
     * @return Whether the two items represent the same logical entity.
     */
    override fun areItemsTheSame(
        oldItem: RecyclerItem,
        newItem: RecyclerItem
    ): Boolean {
        // Identity is the view type alone, so any prediction row matches any other row of its
        // type. DiffUtil then reports no moves among them, and a different place appears as a
        // content change. That change is decided by placeId, primary text and secondary text.
        return oldItem.viewType.id == newItem.viewType.id
    }

    /**
     * Compares the actual contents of two RecyclerItem instances for equality.
     *
     * Compares:
     * - `placeId` to ensure both items represent the same place.
     * - `primaryText` to verify the predicted location name.
     * - `secondaryText` to confirm any additional part of the address.
     *
     * @param oldItem The old RecyclerItem.
     * @param newItem The new RecyclerItem.
     * @return `true` if both items contain identical data, otherwise `false`.
     */
    override fun areContentsTheSame(
        oldItem: RecyclerItem,
        newItem: RecyclerItem
    ): Boolean = (
        oldItem.itemData as AutocompletePrediction?)?.placeId == (newItem.itemData as AutocompletePrediction?)?.placeId &&
        (oldItem.itemData as AutocompletePrediction?)?.getPrimaryText(null) == (newItem.itemData as AutocompletePrediction?)?.getPrimaryText(
            null
        ) &&
        (oldItem.itemData as AutocompletePrediction?)?.getSecondaryText(null) == (newItem.itemData as AutocompletePrediction?)?.getSecondaryText(
            null
        )

}
