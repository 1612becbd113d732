/*
 * Shows the user's reservations in a RecyclerView and turns presenter calls into visible UI: list
 * contents, loading, empty and retry states, a ticket bottom sheet, a vehicle picker and alert
 * dialogs. The init block builds a ReservationsPresenter3 model from app dependencies and wraps
 * it, with this view, in ReservationsPresenter4, held only as ReservationsPresenter2. On attach
 * the binding is inflated once and then presenter.onViewAttached starts the flow. Many view
 * callbacks check isAttachedToWindow and drop updates while detached. User actions from the
 * adapter, bottom sheet and dialogs go back to presenter methods, while the two constructor
 * lambdas report to the host.
 */
package com.evdatec.ui.activitiespage.reservations

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import activities.ActivitiesPage
import app.reservation.mapping.ReservationMapper
import app.reservation.mapping.VehicleMapper
import app.ui.dialog2.BaseTitledDialog
import com.evdatec.Indigo
import com.evdatec.data.dto.api.reservation.response.CancelAmendPolicyResponse
import com.evdatec.domain.model.reservation.UserReservationDomainModel
import com.evdatec.domain.model.reservation.VehicleDomainModel
import com.evdatec.ui.accountpage.accountaddvehicle.AccountAddVehicleActivity
import com.evdatec.ui.activitiespage.extend.ExtendParkingActivity
import com.evdatec.ui.dialog.ReservationBottomSheet
import com.evdatec.ui.dialog.choosevehicle.VehicleDialogFactory
import app.ui.binding.ReservationsLayoutBinding
import listitem.ListItemStatus
import decoration.CreditCardsItemDecoration

/**
 * pageType goes both to the presenter model and to the adapter; reservationCanceledListener fires
 * only from closeDialog, and onMessageForUserListener gets string resource ids only while
 * attached.
 */
class ActivitiesReservationsView(context: Context,
                                 private val pageType: ActivitiesPage,
                                 private val reservationCanceledListener: () -> Unit,
                                 private val onMessageForUserListener: (Int) -> Unit) :
        FrameLayout(context), ReservationsDialogView {

    /**
     * Null until the first attached setItems; whether it is set decides between building a new
     * adapter and updating the existing one.
     */
    private var adapter: ReservationsAdapter? = null
    /**
     * Kept so setItems can cancel a bottom sheet that is still showing.
     */
    private var reservationDialog: ReservationBottomSheet? = null
    /**
     * Kept so either callback of the vehicle picker can dismiss it.
     */
    private var chooseVehicleDialog: BaseTitledDialog? = null

    /**
     * Null until the first onAttachedToWindow, then kept across detach and reattach, so every
     * access uses safe calls.
     */
    private var binding: ReservationsLayoutBinding? = null

    /**
     * Routes the bottom sheet's three actions to presenter methods, passing the reservation model
     * through unchanged.
     */
    private val dialogListener = object : ReservationBottomSheet.ReservationActionListener {
        override fun onRenewReservation(reservationModel: UserReservationDomainModel) {
            presenter.onReservationDetailsRequested(reservationModel)
        }

        override fun onCancelReservation(reservationModel: UserReservationDomainModel) {
            presenter.onReservationAddVehicleRequested(reservationModel)
        }

        override fun onEndReservation(reservationModel: UserReservationDomainModel) {
            presenter.onReservationExtendRequested(reservationModel)
        }
    }

    /**
     * Assigned in init; dialogListener is created earlier but reads presenter only when its
     * methods run.
     */
    private lateinit var presenter: ReservationsPresenter2

    /**
     * One VehicleMapper instance is shared by ReservationMapper and the model.
     */
    init {
        presenter =
                Indigo.getAppDependencies()
                        .let { dependencies ->
                            val vehicleMapper = VehicleMapper()
                            ReservationsPresenter3(pageType = pageType,
                                              accountManager = dependencies.getUserSession(),
                                              reservationsApi = dependencies.getReservationService(),
                                              realmStorage = dependencies.getPelraZo(),
                                              analytics = dependencies.getAnalytics(),
                                              userReservationMapper = ReservationMapper(vehicleMapper),
                                              vehicleMapper = vehicleMapper).let { model ->
                                        ReservationsPresenter4(this, model)
                                    }
                        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Binding and recycler are ready before onViewAttached, so results the presenter delivers
        // have somewhere to go.
        initBinding()
        presenter.onViewAttached()
    }

    private fun initBinding() {
        // inflate with attachToParent true adds the layout as a child, so inflating again on
        // reattach would add a second copy.
        if (binding == null)
            binding = ReservationsLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // Also guards the item decoration, which would otherwise be added once more on each
        // reattach.
        if (!hasLayoutManager())
            setupRecyclerView()
    }

    override fun showTitleRes(messageTextRes: Int) {
        if (isAttachedToWindow)
            onMessageForUserListener.invoke(messageTextRes)
    }

    override fun closeDialog() {
        reservationCanceledListener.invoke()
    }

    override fun setItems(reservations: List<UserReservationDomainModel>) {
        // While detached the list keeps its previous contents.
        if (!isAttachedToWindow)
            return

        hideReservationDialog()
        // The first call creates the adapter with this list; later calls hand the list to the
        // existing adapter.
        if (!hasAdapter())
            setupListViewWithReservations(reservations)
        else
            updateReservations(reservations)
    }

    /**
     * true shows progress and empty views and hides retry; false only hides progress and leaves
     * the other views as they were.
     */
    override fun setEnabled(enabled: Boolean) {
        if (binding != null && isAttachedToWindow)
            if (enabled) {
                binding?.progressView?.visibility = View.VISIBLE
                binding?.emptyView?.visibility = View.VISIBLE
                binding?.retryView?.visibility = View.GONE
            } else
                binding?.progressView?.visibility = View.GONE
    }

    /**
     * The parameter named binding is a Boolean; this.binding is the view binding field.
     */
    override fun setLoading(binding: Boolean) {
        if (isAttachedToWindow)
            this.binding?.progressView?.visibility = if (binding) View.VISIBLE else View.GONE
    }

    override fun navigateBack() {
        TODO("Not yet implemented")
    }

    /**
     * A new sheet is made on each call and overwrites the field, so hideReservationDialog can
     * cancel only the latest one.
     */
    override fun showTicketDialog(reservationModel: UserReservationDomainModel, state: ListItemStatus) {
        reservationDialog = ReservationBottomSheet(context, reservationModel, state)
        reservationDialog?.setActionListener(dialogListener)
        reservationDialog?.show()
    }

    override fun showSelection(
            reservationModel: UserReservationDomainModel,
            vehicles: List<VehicleDomainModel>,
            selectedItems: List<VehicleDomainModel>,
            selectedVehiclesCount: Int) {
        // The first lambda handles the add-vehicle choice; the second gets the chosen vehicles and
        // sends them with the reservation to the presenter.
        val dialogInfo =
                VehicleDialogFactory.create(context, vehicles, selectedItems, selectedVehiclesCount, {
                    dismissChooseVehicleDialog()
                    openAddVehicle()
                }, { selectedVehicles ->
                    dismissChooseVehicleDialog()
                    presenter.onVehiclesSelected(reservationModel, selectedVehicles)
                })
        chooseVehicleDialog = dialogInfo

        chooseVehicleDialog?.show()
    }

    override fun showEmptyView() {
        if (isAttachedToWindow)
            binding?.recyclerView?.let { list ->
                list.post {
                    adapter?.removeFooter()
                }
            }
    }

    /**
     * Hides the empty view and shows the list again.
     */
    override fun showRetry() {
        if (binding != null && isAttachedToWindow) {
            binding?.emptyView?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Same visibility changes as refreshScreen, with a different message: empty view and retry
     * shown, progress and list hidden.
     */
    override fun hideDialog() {
        if (binding != null && isAttachedToWindow) {
            binding?.messageText?.text = context.getString(2132017951)
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.progressView?.visibility = View.GONE
            binding?.retryView?.visibility = View.VISIBLE
            binding?.recyclerView?.visibility = View.GONE
        }
    }

    override fun refreshScreen() {
        if (binding != null && isAttachedToWindow) {
            binding?.messageText?.text = context.getString(2132017659)
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.progressView?.visibility = View.GONE
            binding?.retryView?.visibility = View.VISIBLE
            binding?.recyclerView?.visibility = View.GONE
        }
    }

    /**
     * Opens the extend-parking screen for the given reservation id, with no attach check.
     */
    override fun showMessageText(reservationId: String) {
        context.startActivity(ExtendParkingActivity.createIntent(context, reservationId))
    }

    private fun hasAdapter(): Boolean =
            adapter != null

    /**
     * A load-more request from the adapter is forwarded as onVehicleSearchRequested.
     */
    private fun setAdapterListener() {
        adapter?.setLoadMoreListener(object : ReservationsAdapter.LoadMoreListener {
            override fun onLoadMore() {
                presenter.onVehicleSearchRequested()
            }
        })
    }

    private fun setAdapterCallbacks() {
        adapter?.setActionListener(object : ReservationsAdapter.ReservationActionListener {
            override fun onReservationSelected(reservationModel: UserReservationDomainModel?, state: ListItemStatus?) {
                // The adapter may pass nulls; such events are ignored.
                if (reservationModel != null && state != null)
                    presenter.onReservationTimeStateChanged(reservationModel, state)
            }

            override fun onCancelRequested(reservationModel: UserReservationDomainModel?) {
                if (reservationModel != null)
                    presenter.onReservationCancelRequested(reservationModel)
            }
        })
    }

    private fun setSearchListener() {
        // The value from the adapter's dismiss listener is forwarded as the search query.
        adapter?.setDismissListener { presenter.onSearchQueryChanged(it) }
    }

    private fun hasLayoutManager() = binding?.recyclerView?.layoutManager != null

    private fun setupRecyclerView() {
        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(CreditCardsItemDecoration(context))
        }
    }

    private fun hideReservationDialog() {
        reservationDialog?.let {
            if (it.isShowing)
                it.cancel()
        }
    }

    /**
     * Listeners are attached before the adapter is set on the list.
     */
    private fun setupListViewWithReservations(reservations: List<UserReservationDomainModel>) {
        adapter = ReservationsAdapter(context, reservations, pageType)
        setAdapterListener()
        setAdapterCallbacks()
        setSearchListener()

        // After this, change animations are turned off on the list's SimpleItemAnimator, so a
        // rebound row is not cross-faded.
        binding?.recyclerView?.adapter = adapter

        (binding?.recyclerView?.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
    }

    /**
     * Posted like showEmptyView, so the adapter gets the new list on a later UI pass.
     */
    private fun updateReservations(reservations: List<UserReservationDomainModel>) {
        binding?.recyclerView?.let {
            it.post {
                adapter?.updateReservations(reservations)
            }
        }
    }

    private fun openAddVehicle() {
        context.startActivity(Intent(context, AccountAddVehicleActivity::class.java))
    }

    /**
     * Shows a modal AlertDialog with one dismissing button, only while attached.
     */
    override fun showToast(message: String) {
        if (isAttachedToWindow)
            AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(2132017640) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
    }

    /**
     * textId is formatted with amount and description as its two arguments; only the positive
     * button confirms the policy to the presenter, the negative one just dismisses.
     */
    override fun showAmendDialog(cancelAmendPolicy: CancelAmendPolicyResponse, @StringRes textId: Int, amount: String, description: String?) {
        if (isAttachedToWindow) {
            val string = resources.getString(textId, amount, description)

            AlertDialog.Builder(context)
                .setTitle(2132017929)
                .setMessage(string)
                .setNegativeButton(2132017656) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(2132017657) { dialog, _ ->
                    dialog.dismiss()
                    presenter.cancelReservationPolicyConfirmed(cancelAmendPolicy)
                }
                .create()
                .show()
        }
    }

    private fun dismissChooseVehicleDialog() {
        chooseVehicleDialog?.dismiss()
    }

    /**
     * Goes through showToast, so the same attached check applies.
     */
    override fun showErrorRes(@StringRes error: Int) {
        showToast(context.getString(error))
    }

    /**
     * Lets the host reload on resume; calls the presenter directly with no attach check.
     */
    fun refreshDataOnResume() {
        presenter.loadReservations()
    }
}
