/*
 * Shows a cancelable dialog listing a promotion's coupon locations, built from the list passed to
 * newInstance and kept in the fragment arguments so it survives recreation.
 */
package com.evdatec.ui.accountpage.accountpromotions

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import com.evdatec.adapter.LocationAdapter
import com.evdatec.model.account.AccountCouponLocation

class CouponLocationsDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(
            locations: List<AccountCouponLocation>
        ): CouponLocationsDialogFragment {

            val fragment = CouponLocationsDialogFragment()
            // Copied into an ArrayList because bundles store parcelable lists as ArrayList;
            // AccountCouponLocation must be Parcelable for this.
            val arguments = bundleOf("ARG_LOCATIONS" to ArrayList(locations))

            fragment.arguments = arguments
            return fragment
        }
    }

    private fun createLocationsList(): View {

        val locationsRecyclerView = RecyclerView(requireContext())
        locationsRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // A missing argument yields an empty list instead of a failure.
        val locationArray =
            requireArguments().getParcelableArrayList<AccountCouponLocation>("ARG_LOCATIONS")
        locationsRecyclerView.adapter = LocationAdapter(locationArray ?: emptyList())

        return locationsRecyclerView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The list view is built in code each time the dialog is created; both OK and back dismiss
        // it.
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.title_locations))
            .setView(createLocationsList())
            .setCancelable(true)
            .setPositiveButton(R.string.ok_btn) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }
}
