/*
 * Shows a fixed list of coupon locations in a RecyclerView, one row per location showing only its
 * name, with view binding for the row layout.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.model.account.AccountCouponLocation
import databinding.LocationItemBinding

/**
 * Read as given; nothing in this adapter changes the list or sends change notifications.
 */
class LocationAdapter(
    private val locations: List<AccountCouponLocation>
) : RecyclerView.Adapter<LocationAdapter.LocationViewHolder>() {

    /**
     * Keeps its binding so each bind only sets the name text.
     */
    inner class LocationViewHolder(private val binding: LocationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindLocation(location: AccountCouponLocation) {
            binding.locationName.text = location.locationName
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): LocationViewHolder {
        val binding = LocationItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return LocationViewHolder(binding)
    }


    override fun getItemCount(): Int = locations.size
    override fun onBindViewHolder(
        holder: LocationViewHolder,
        position: Int
    ) {
        holder.bindLocation(locations[position])
    }

}
