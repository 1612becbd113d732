/*
 * Shows a collapsible list of additional parking services as a passive view. Taps and adapter
 * callbacks are forwarded to a ServicesPresenter, which drives the UI back through the
 * ServicesView methods. It switches between an expanded state with the full item list and a
 * collapsed state showing only the selected items. Selection changes go outward through
 * SelectionListener and expansion through a plain callback. The two RecyclerView adapters exist
 * only after setupAdditionalServiceAdapters runs, so item and selection updates before that are
 * dropped by their null-safe calls.
 */
package com.evdatec.views

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdatec.Indigo
import com.evdatec.adapter.ParkingFeeAdapter
import com.evdatec.adapter.ServicesAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setInvisible
import com.evdatec.core.extensions.setVisible
import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import dd.ServicesPresenter
import dd.ServicesPresenterImpl
import dd.ServicesView
import java.util.ArrayList
import java.util.Currency
import rb.AdditionalServicesBinding

class AdditionalServicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ServicesAdapter.ServiceItemListener,
    ParkingFeeAdapter.OnFeeClickListener, ServicesView {

    private lateinit var presenter: ServicesPresenter

    private var servicesAdapter: ServicesAdapter? = null

    private var selectedAdapter: ParkingFeeAdapter? = null

    /**
     * Set by disableClicks, but only onFeeRemove checks it, so selecting or deselecting from the
     * full list still reaches the presenter while it is set.
     */
    private var clickBlocked = false

    private var binding: AdditionalServicesBinding? = null

    private var selectionListener: SelectionListener? = null

    private var expandedListener: (() -> Unit)? = null

    /**
     * The presenter is created first, and click listeners are bound only after inflation, because
     * bindClickListeners does nothing while binding is still null.
     */
    init {
        createPresenter()
        inflateLayout(context)
        bindClickListeners()
    }

    interface SelectionListener {

        fun onSelected()

        fun onCleared()

    }

    private fun onExpandClicked(view: View) {
        presenter.onExpandClicked()
    }

    /**
     * Tapping the collapsed selection list asks the presenter to expand, the same as tapping the
     * expand row.
     */
    private fun onSelectionClicked(view: View) {
        presenter.onExpandClicked()
    }

    private fun onCollapseClicked(view: View) {
        presenter.onCollapseClicked()
    }

    private fun createPresenter() {
        presenter = ServicesPresenterImpl(this, Indigo.appDependencies.reservationManager())
    }

    /**
     * toMutableList hands the adapter a fresh list, so later changes to the caller's list do not
     * alter the adapter's data; notifyDataSetChanged then rebinds every row.
     */
    private fun refreshAdapters(selected: List<ParkingFeeItemResponse>) {
        selectedAdapter?.setItems(selected.toMutableList())
        selectedAdapter?.notifyDataSetChanged()
    }

    private fun inflateLayout(context: Context) {
        val binding = AdditionalServicesBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding = binding
        // Adds animation of size changes inside container to its layout transition; the call is
        // skipped if the container has none.
        binding.container.layoutTransition?.enableTransitionType(
            LayoutTransition.CHANGING
        )
        applyExpandedPadding()
    }

    /**
     * Bottom padding read from a dimension resource. It is applied in the collapsed state and at
     * inflation, and clearPadding removes it when expanded.
     */
    private fun applyExpandedPadding() {
        val padding = context.resources.getDimensionPixelSize(2131165456)
        binding?.contentView?.setPadding(0, 0, 0, padding)
    }

    private fun clearPadding() {
        binding?.contentView?.setPadding(0, 0, 0, 0)
    }

    private fun bindClickListeners() {
        binding?.let {
            it.expandContainer.setOnClickListener(::onExpandClicked)
            it.selectedItemsList.setOnClickListener(::onSelectionClicked)
            it.container.setOnClickListener(::onCollapseClicked)
        }
    }

    /**
     * Both adapters start from the same empty ArrayList instance; their contents are replaced
     * later through setItemsList and refreshAdapters.
     */
    override fun setupAdditionalServiceAdapters(currency: Currency) {
        binding?.let { view ->
            val items = arrayListOf<ParkingFeeItemResponse>()
            view.itemsList.layoutManager = LinearLayoutManager(this.context)
            servicesAdapter = ServicesAdapter(items, currency, this, items)
            view.itemsList.adapter = servicesAdapter
            view.selectedItemsList.layoutManager = LinearLayoutManager(this.context)
            selectedAdapter = ParkingFeeAdapter(items, currency, this)
            view.selectedItemsList.adapter = selectedAdapter
        }
    }

    fun setupAdditionalServiceLists(items: ArrayList<ParkingFeeItemResponse>) {
        presenter.setupLists(items)
    }

    fun disableClicks() {
        binding?.expandContainer?.isClickable = false
        clickBlocked = true
    }

    fun enableClicks() {
        binding?.expandContainer?.isClickable = true
        clickBlocked = false
    }

    /**
     * Empties the selected-items adapter locally before telling the presenter, so the collapsed
     * list is cleared without waiting for a presenter callback.
     */
    fun clearSelection() {
        selectedAdapter?.clear()
        selectedAdapter?.notifyDataSetChanged()
        presenter.clearSelection()
    }

    var selectedItemsListChangeListener: SelectionListener?
        get() = selectionListener
        set(listener) {
            selectionListener = listener
        }

    fun setOnExpandedListener(listener: () -> Unit) {
        expandedListener = listener
    }

    /**
     * The collapsed title is hidden here, and showCollapsedState does not restore it; it reappears
     * only when showCollapsedTitle is called. The expanded callback fires only when the binding
     * exists.
     */
    override fun showExpandedState() {
        binding?.let {
            it.coloredColumn.setVisible()
            it.viewBackground.setVisible()
            it.itemsList.setVisible()
            it.selectedItemsList.setGone()
            it.expandArrow.setGone()
            it.collapseArrow.setVisible()
            it.expandedTitle.setVisible()
            it.collapsedTitle.setInvisible()
            clearPadding()
            // notify expanded event
            this.expandedListener?.invoke()
        }
    }

    override fun showCollapsedState() {
        binding?.let {
            it.coloredColumn.setInvisible()
            it.viewBackground.setGone()
            it.itemsList.setGone()
            it.selectedItemsList.setVisible()
            it.expandArrow.setVisible()
            it.collapseArrow.setInvisible()
            it.expandedTitle.setInvisible()
            applyExpandedPadding()
        }
    }

    override fun showCollapsedTitle() {
        binding?.let {
            it.collapsedTitle.setVisible()
        }
    }

    override fun setItemsList(items: ArrayList<ParkingFeeItemResponse>) {
        servicesAdapter?.setItems(items)
        servicesAdapter?.notifyDataSetChanged()
    }


    override fun highlightColumn() {
        binding?.let {
            it.coloredColumn.setBackgroundColor(ContextCompat.getColor(this.context, 2131100474))
        }
    }

    override fun resetColumn() {
        binding?.let {
            it.coloredColumn.setBackgroundColor(ContextCompat.getColor(this.context, 2131100473))
        }
    }

    override fun updateSelectedItems(selectedFees: ArrayList<ParkingFeeItemResponse>) {
        servicesAdapter?.setSelectedItems(selectedFees)
        servicesAdapter?.notifyDataSetChanged()
    }

    /**
     * The outside listener is notified before the selected list is refreshed, so it runs while
     * that adapter still holds the previous items.
     */
    override fun onSelectionCleared(selectedFees: List<ParkingFeeItemResponse>) {
        this.selectionListener?.onCleared()
        refreshAdapters(selectedFees)
    }

    override fun onSelectionChanged(selectedFees: List<ParkingFeeItemResponse>) {
        this.selectionListener?.onSelected()
        refreshAdapters(selectedFees)
    }

    /**
     * A remove tap in the selected list goes through toggleItem, while a deselect from the full
     * list calls removeItem.
     */
    override fun onFeeRemove(item: ParkingFeeItemResponse) {
        if (!clickBlocked) {
            presenter.toggleItem(item)
        }
    }

    override fun onFeeItemDeselected(item: ParkingFeeItemResponse) {
        presenter.removeItem(item)
    }

    override fun onFeeItemSelected(item: ParkingFeeItemResponse) {
        presenter.toggleItem(item)
    }

    fun loadItems() {
        presenter.loadItems()
    }

}
