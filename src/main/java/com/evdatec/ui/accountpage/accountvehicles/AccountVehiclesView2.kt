/*
 * An Android layout that lists the account's vehicles as item views and hosts this screen's
 * dialogs. Its init inflates the binding and builds the presenter with a new AccountVehiclesModel
 * from the app-wide dependencies. Attaching to a window sets up the toolbar and add button and
 * asks the presenter to reload, which fills the list from accountManager. Tapping an item opens
 * VehicleDetailsDialog. Its confirmation passes through the presenter to the model's delete
 * request, and the answer returns through the presenter as calls to the AccountVehiclesListView
 * methods here.
 */
package com.evdatec.ui.accountpage.accountvehicles

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.VehicleItemView
import com.evdatec.ui.accountpage.accountaddvehicle.AccountAddVehicleActivity
import databinding.AccountVehiclesBinding
import dialog.MessageDialog
import app.realm.model.Vehicle
import flow.Flow

class AccountVehiclesView2(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), AccountVehiclesListView {

    private var binding: AccountVehiclesBinding? = null

    /**
     * Assigned once in init and never replaced, so every callback from this view reaches the same
     * presenter and model.
     */
    internal var presenter: AccountVehiclesPresenter2

    init {
        binding = AccountVehiclesBinding.inflate(LayoutInflater.from(context), this, true)
        presenter =
            AccountVehiclesPresenter2(
                this,
                AccountVehiclesModel(
                    Indigo.appDependencies.accountManager,
                    Indigo.appDependencies.accountApi,
                    Indigo.appDependencies.configManager,
                    Indigo.appDependencies.reservationManager, Indigo.appDependencies.preferenceStorage
                )
            )
    }

    private fun onBackButtonClick(view: View) {
        presenter.onBackClicked()
    }

    private fun onAddButtonClick(view: View) {
        presenter.onAddVehicleClicked()
    }

    private fun showNoVehicles() {
        binding?.vehiclesScrollView?.visibility = GONE
        binding?.addVehiclesLayout?.visibility = VISIBLE
    }

    /**
     * Removes all old item views first, so a repeated call replaces the list instead of appending
     * to it. A null or empty list leaves the container empty but still visible.
     */
    private fun showVehicleList(vehicles: List<Vehicle>?) {
        binding?.vehiclesScrollView?.visibility = VISIBLE
        binding?.addVehiclesLayout?.visibility = GONE

        binding?.vehiclesContainer?.removeAllViews()

        if (!vehicles.isNullOrEmpty()) {
            for (vehicle in vehicles) {
                val item = VehicleItemView(context).also {
                    it.bindVehicle(vehicle)
                    // The dialog shows the clicked vehicle, but a confirmed removal asks the
                    // presenter to remove the loop's vehicle for this item.
                    it.onVehicleClickListener = { clickedVehicle ->
                        VehicleDetailsDialog(context, clickedVehicle, object : VehicleDetailsDialog.OnRemoveListener {
                            override fun onRemoveConfirmed() {
                                presenter.removeVehicle(vehicle)
                            }
                        }).show()
                    }
                }

                binding?.vehiclesContainer?.addView(item)
            }
        }
    }

    private fun dismissErrorDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    private fun dismissAlertDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Starts AccountAddVehicleActivity and shows no progress; the presenter calls this from
     * onAddVehicleClicked.
     */
    override fun showLoading() {
        context.startActivity(Intent(context, AccountAddVehicleActivity::class.java))
    }

    override fun hideLoading() {
        binding?.stateView?.visibility = View.GONE
    }

    /**
     * Shows the state view during a delete; hideLoading is the only method here that hides it.
     */
    override fun showEmptyState() {
        binding?.stateView?.visibility = View.VISIBLE
    }

    /**
     * Navigates back with Flow; the toolbar back button reaches this through the presenter.
     */
    override fun hideEmptyState() {
        Flow.get(this).goBack()
    }

    /**
     * Opens a message dialog with the vehicle dialog string; it adds no button to the layout.
     */
    override fun showAddVehicleButton() {
        MessageDialog(context, context.getString(R.string.string_account_vehicle_dialog)).show()
    }

    override fun showErrorRes(@StringRes messageRes: Int) {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(messageRes)
            .setPositiveButton(R.string.string_ok) { p0, p1 -> dismissAlertDialog(p0, p1) }
            .create()

        alertDialog.show()
    }

    /**
     * Runs on every attach, so each time the view is attached the vehicles reload and the
     * listeners are set again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding?.apply {
            toolbar.apply {
                val title: String = resources.getString(R.string.string_account_vehicle_title)

                setToolbarTitle(title)
                setBackButtonVisibility(true)
                setOnBackButtonClickListener(::onBackButtonClick)
            }
            presenter.onVehiclesRefresh()

            addVehicleButton.setOnClickListener { it ->
                onAddButtonClick(it)
            }
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.string_ok) { p0, p1 -> dismissErrorDialog(p0, p1) }
            .create()

        alertDialog.show()
    }

    /**
     * An empty list switches to the add-vehicles layout, so the user never sees a bare empty
     * container.
     */
    override fun showVehicles(vehicles: List<Vehicle>) {
        if (vehicles.isEmpty()) showNoVehicles() else showVehicleList(vehicles)
    }
}
