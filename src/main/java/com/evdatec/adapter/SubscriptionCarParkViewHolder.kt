/*
 * Holds one car park row. The companion's create inflates the layout and wires the click handlers,
 * and bindPark fills in the name, address, pin icon and price. The click callbacks receive the
 * adapter position, not the park, so callers look the park up in their own data.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.subscriptionmap.MapPinIcons
import app.ui.binding.ItemSubscriptionCarParkBinding

class SubscriptionCarParkViewHolder(
    private val binding: ItemSubscriptionCarParkBinding,
    private val mapPinIcon: MapPinIcons,
    private val onActionClick: ((Int) -> Unit)? = null,
    private val onItemClick: ((Int) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            mapPinIcon: MapPinIcons,
            onActionClick: ((Int) -> Unit)? = null,
            onItemClick: ((Int) -> Unit)? = null
        ): SubscriptionCarParkViewHolder {
            val binding = ItemSubscriptionCarParkBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            val holder = SubscriptionCarParkViewHolder(binding, mapPinIcon)

            // Listeners are set once at creation and read bindingAdapterPosition at click time, so
            // a row that has moved reports its current index. RecyclerView gives NO_POSITION (-1)
            // when the holder is no longer bound.
            holder.binding.actionButton.setOnClickListener {
                onActionClick?.invoke(holder.bindingAdapterPosition)
            }

            holder.itemView.setOnClickListener {
                onItemClick?.invoke(holder.bindingAdapterPosition)
            }

            return holder
        }
    }

    fun bindPark(park: SubscriptionCarPark?) {
        // A null park returns early and leaves the views showing whatever was bound before.
        val park = park ?: return
        with(binding) {
            nameText.text = park.name
            addressText.text = park.address

            val icon = if (park.isBillable) {
                mapPinIcon.availableIconId
            } else {
                mapPinIcon.unavailableIconId
            }
            pinImage.setImageResource(icon)

            priceText.text = itemView.context.getString(
                R.string.subscription_car_park_item_price,
                "%.2f".format(park.price)
            )
            // The price is hidden unless the park is billable with a positive price. A price of
            // 0.0 hides it, and 2.5 shows "2.50" inside the string resource.
            priceText.setVisibleOrGone(park.isBillable && park.price > 0)
        }
    }
}
