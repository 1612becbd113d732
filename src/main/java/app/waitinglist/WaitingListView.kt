/*
 * Hosts the waiting list screen as a FrameLayout. Construction inflates the layout, binds the
 * list, empty and loading containers, sets up the RecyclerView, and builds a ReservationsModel and
 * a presenter from the app dependencies. Window attach and detach are passed on to the presenter,
 * which starts and stops the model. Presenter callbacks change visibility, submit items to the
 * adapter or show dialogs, and most of them do nothing while the view is detached. Adapter events
 * go back to the presenter.
 */
package app.waitinglist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.realm.model.WaitingListEntry
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.WaitingListAdapter
import com.evdatec.domain.model.waitinglist.SerializableWaitingList
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import decoration.CreditCardsItemDecoration
import io.realm.RealmList

class WaitingListView(viewContext: Context): FrameLayout(viewContext), WaitingListScreen, WaitingListAdapter.WaitingListAdapterListener {

    private lateinit var recyclerView: RecyclerView

    private lateinit var noItemsLayout: FrameLayout

    private lateinit var loadingLayout: FrameLayout

    private var adapter: WaitingListAdapter? = null

    lateinit var presenter: WaitingListPresenter

    private var dialog: AlertDialog? = null

    init {
        // Order matters: views must be bound before setupRecyclerView uses recyclerView, and the
        // presenter must exist before the first attach calls it.
        inflateLayout()
        bindViews()
        setupRecyclerView()
        createPresenter()
    }


    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_waiting_list, this, true)
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.waiting_list_recycler_view)
        noItemsLayout = findViewById(R.id.waiting_list_no_items)
        loadingLayout = findViewById(R.id.waiting_list_loading_container)
    }

    private fun createPresenter() {
        val dependencies = Indigo.getAppDependencies()
        val model = ReservationsModel(
            dependencies.reservationService,
            dependencies.accountManager,
            dependencies.realmStorage
        )

        // The presenter registers itself with the model in its own init.
        presenter = WaitingListPresenterImpl(this, model, dependencies.reservationManager, dependencies.accountManager)
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(CreditCardsItemDecoration(context))
        // Fixed size tells the RecyclerView that item changes do not alter its own size.
        recyclerView.setHasFixedSize(true)
        adapter = WaitingListAdapter(this)
        recyclerView.adapter = adapter
    }

    /**
     * Unlike showNoItems, this runs even when detached and shows the availability text instead of
     * the no-reservations text.
     */
    override fun showEmptyState() {
        noItemsLayout.visibility = View.VISIBLE
        val emptyStateTextView = noItemsLayout.findViewById<TextView>(R.id.waiting_list_empty_state_text)
        emptyStateTextView.text = context.getString(R.string.availability_subtitle)
    }

    override fun openPurchases() {
        // Reached from the car park callback, which may arrive after the view has left the window;
        // in that case nothing opens.
        if (isAttachedToWindow) {
            val intent = MyPurchaseActivity.createWaitingListIntent(
                context
            )
            context.startActivity(intent)
        }
    }

    override fun hideLoading() {
        if (isAttachedToWindow) {
            loadingLayout.visibility = View.GONE
        }
    }

    /**
     * Error dialogs are not kept in dialog, so detach does not cancel them; only the removal
     * confirmation is tracked.
     */
    override fun showErrorRes(messageRes: Int) {
        if (isAttachedToWindow) {
            AlertDialog.Builder(context).setMessage(messageRes)
                .setNegativeButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    override fun showLoading() {
        if (isAttachedToWindow) {
            loadingLayout.visibility = View.VISIBLE
        }
    }

    override fun showNoItems() {
        if (isAttachedToWindow) {
            noItemsLayout.visibility = View.VISIBLE
            val emptyStateTextView = noItemsLayout.findViewById<TextView>(R.id.waiting_list_empty_state_text)
            emptyStateTextView.text = context.getString(R.string.no_reservations)
        }
    }

    override fun hideNoItems() {
        if (isAttachedToWindow) {
            noItemsLayout.visibility = View.GONE
        }
    }

    override fun showError(errorMessage: String) {
        if (isAttachedToWindow) {
            AlertDialog.Builder(context).setMessage(errorMessage)
                .setNegativeButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .create().show()
        }
    }

    /**
     * Updates while detached are dropped; the next attach restarts the model, and the listener
     * delivers the list again.
     */
    override fun showWaitingList(waitingList: RealmList<WaitingListEntry>) {
        if (isAttachedToWindow) {
            adapter?.submitWaitingList(waitingList)
        }
    }

    override fun confirmRemoval(waitingListEntry: SerializableWaitingList) {
        if (!isAttachedToWindow) return

        // Confirming calls onRemoveRequested, which shows loading and sends the request.
        dialog = AlertDialog.Builder(context).setMessage(R.string.confirm_remove_reservation)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                presenter.onRemoveRequested(waitingListEntry)
            }
            .setNegativeButton(android.R.string.no) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * Removal taps from the adapter go through a confirmation dialog first, while purchase taps go
     * straight to the presenter.
     */
    override fun onRemoveFromList(waitingListEntry: SerializableWaitingList) {
        presenter.onRemoveConfirmRequested(waitingListEntry)
    }

    override fun onProceedToBuyPositive(waitingListEntry: SerializableWaitingList) {
        presenter.onAddRequested(waitingListEntry)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Cancels a removal dialog that is still showing, so it does not outlive the view.
        if (dialog?.isShowing == true) {
            dialog?.cancel()
            dialog = null
        }
        super.onDetachedFromWindow()
        // The presenter is told last, and it stops the model after the view's own detach work.
        presenter.onDetachedFromWindow()
    }
}
