/*
 * Turns a reservation list into a flat RecyclerView list of section headers, reservation rows and
 * an optional trailing footer. rebuildItems sorts reservations against the current time into
 * active, upcoming and history groups, skipping AMENDED ones. pageType then picks which sections
 * appear, and each section is sorted by start time. Binding the footer asks loadMoreListener for
 * more data, and removeFooter turns the footer off for good. Expanded state is kept per
 * reservationId across rebuilds, and each row's click lambdas capture its position and read items
 * only when they run.
 */
package com.evdatec.ui.activitiespage.reservations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import activities.ActivitiesPage
import activity.list.ActivityItemViewHolder
import app.ui.binding.ActivityListItemBinding
import com.evdatec.R
import com.evdatec.domain.model.reservation.ParkingStatus
import com.evdatec.domain.model.reservation.UserReservationDomainModel
import com.evdatec.ui.activitiespage.activitieswebview.WebViewActivity
import listitem.ListItemStatus
import listitem.ListItemUiModel
import org.threeten.bp.ZonedDateTime
import java.util.Collections
import java.util.Comparator

internal class ReservationsAdapter(
    private val context: Context,
    private var reservations: List<UserReservationDomainModel>?,
    private val pageType: ActivitiesPage,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var actionListener: ReservationActionListener? = null
    private var dismissListener: ((String) -> Unit)? = null
    private var loadMoreListener: LoadMoreListener? = null
    /**
     * Cleared only by removeFooter and never set back to true, so every later rebuild leaves the
     * footer out.
     */
    private var showFooter = true
    /**
     * Replaced wholesale on each rebuild; getItemCount, getItemViewType and all row actions read
     * this list.
     */
    private var items: MutableList<ListItemUiModel> = mutableListOf()
    /**
     * Not cleared by rebuildItems, so a row keeps its expanded state when the same reservationId
     * comes back after updateReservations.
     */
    private val expandedStates: MutableMap<String, Boolean> = hashMapOf()

    init {
        // Builds items before RecyclerView asks for a count, so the first layout already has
        // headers and footer.
        rebuildItems()
    }

    fun updateReservations(reservations: List<UserReservationDomainModel>) {
        this.reservations = reservations
        rebuildItems()
        // Full refresh with no diff, because positions can shift anywhere after a rebuild.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The item's own type constant is the view type: 0 for a header, 1 for a reservation row, 2
     * for the footer.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ActivityItemViewHolder -> {
                // Rows of TYPE_ITEM are built only by the create*Item helpers, which always set
                // model.
                val reservationId = item.model!!.reservationId
                holder.bind(
                    item,
                    isExpanded(reservationId),
                    createPassLinkAction(position),
                    createWebViewAction(position),
                    createSelectAction(position),
                    createCancelAction(position),
                    createDismissAction(position),
                ) {
                    // Flips the stored state, then rebinds this position so the holder redraws
                    // with the new value.
                    toggleExpanded(reservationId)
                    notifyItemChanged(position)
                }
            }

            is HeaderViewHolder -> holder.itemView.findViewById<TextView>(R.id.sectionTitle)
                .setText(item.text)

            is FooterViewHolder -> loadMoreListener?.onLoadMore()
        }
    }

    /**
     * Any type other than header or footer, including TYPE_ITEM, gets an ActivityItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_trip_group_header, parent, false)
            )

            TYPE_FOOTER -> FooterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_footer, parent, false)
            )

            else -> ActivityItemViewHolder(
                ActivityListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

    fun removeFooter() {
        // Does nothing unless the last item is the footer, so a second call leaves items and
        // showFooter untouched.
        if (items.isEmpty() || items.last().type != TYPE_FOOTER) return
        showFooter = false
        removeItemAt(items.size.minus(1))
    }

    fun setActionListener(listener: ReservationActionListener) {
        this.actionListener = listener
    }

    fun setDismissListener(listener: (String) -> Unit) {
        this.dismissListener = listener
    }

    fun setLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
    }

    private fun addActiveSection(activeList: MutableList<ListItemUiModel>) {
        items.add(ListItemUiModel(type = TYPE_HEADER, text = context.getString(R.string.active)))
        // Active and upcoming rows run earliest start first; history rows run latest start first.
        Collections.sort(activeList, StartAscComparator())
        items.addAll(activeList)
    }

    private fun addUpcomingSection(upcomingList: MutableList<ListItemUiModel>) {
        items.add(ListItemUiModel(type = TYPE_HEADER, text = context.getString(R.string.upcoming)))
        Collections.sort(upcomingList, StartAscComparator())
        items.addAll(upcomingList)
    }

    private fun addHistorySection(historyList: MutableList<ListItemUiModel>) {
        items.add(ListItemUiModel(type = TYPE_HEADER, text = context.getString(R.string.passes)))
        Collections.sort(historyList, StartDescComparator())
        items.addAll(historyList)
    }

    private fun toggleExpanded(reservationId: String?) {
        // A null id can't be stored, so such a row never expands.
        if (reservationId == null) return
        val current = isExpanded(reservationId)
        expandedStates[reservationId] = !current
    }

    private fun isExpanded(reservationId: String?): Boolean {
        if (reservationId == null) return false
        // getOrPut also stores false for an id seen for the first time, so a read adds an entry to
        // the map.
        return expandedStates.getOrPut(reservationId) { false }
    }

    /**
     * Looks up items[position] when clicked rather than when bound.
     */
    private fun createPassLinkAction(position: Int): () -> Unit = {
        context.startActivity(
            WebViewActivity.createParkingPassIntent(
                context,
                items[position].model!!.parkingPassLink
            )
        )
    }

    private fun createWebViewAction(position: Int): () -> Unit = {
        context.startActivity(
            WebViewActivity.createReservationIntent(
                context,
                items[position].model!!.reservationId
            )
        )
    }

    /**
     * Passes the row's model and status, so the listener can tell which section the tap came from.
     */
    private fun createSelectAction(position: Int): () -> Unit = {
        actionListener?.onReservationSelected(items[position].model, items[position].status)
    }

    private fun createCancelAction(position: Int): () -> Unit = {
        actionListener?.onCancelRequested(items[position].model)
    }

    private fun createDismissAction(position: Int): () -> Unit = {
        items[position].model?.let { model ->
            model.reservationId?.let { reservationId ->
                dismissListener?.invoke(reservationId)
            }
        }
    }

    private fun rebuildItems() {
        // Reset before grouping, because the add*Section helpers append to this field.
        items = mutableListOf()
        // Destructuring relies on groupReservations returning active, upcoming and history in that
        // order.
        val (activeList, upcomingList, historyList) = groupReservations(reservations)
        when (pageType) {
            ActivitiesPage.ACTIVE -> {
                // A header is added only for a non-empty group, so an ACTIVE page with two active
                // rows, no upcoming rows and the footer ends up with four items: header, row, row,
                // footer.
                if (activeList.isNotEmpty()) addActiveSection(activeList)
                if (upcomingList.isNotEmpty()) addUpcomingSection(upcomingList)
            }

            ActivitiesPage.HISTORY -> {
                if (historyList.isNotEmpty()) addHistorySection(historyList)
            }

            else -> {}
        }
        if (showFooter) {
            items.add(ListItemUiModel(type = TYPE_FOOTER))
        }
    }

    // Returns the active, upcoming and history lists, in that order
    private fun groupReservations(reservations: List<UserReservationDomainModel>?):
            List<MutableList<ListItemUiModel>> {
        // A null list gives three empty groups, which leaves only the footer, if any.
        if (reservations == null) {
            return listOf(
                mutableListOf<ListItemUiModel>(),
                mutableListOf<ListItemUiModel>(),
                mutableListOf<ListItemUiModel>(),
            )
        }

        val activeList = mutableListOf<ListItemUiModel>()
        val upcomingList = mutableListOf<ListItemUiModel>()
        val historyList = mutableListOf<ListItemUiModel>()

        partitionReservations(reservations, activeList, upcomingList, historyList)

        return mutableListOf(activeList, upcomingList, historyList)
    }

    private fun partitionReservations(
        reservations: List<UserReservationDomainModel>,
        activeList: MutableList<ListItemUiModel>,
        upcomingList: MutableList<ListItemUiModel>,
        historyList: MutableList<ListItemUiModel>,
    ) {
        // isBefore and isAfter compare instants, so the system zone of now() does not change the
        // result.
        val currentTime = ZonedDateTime.now()

        for (reservation in reservations) {
            // Amended reservations appear in no section at all.
            if (reservation.parkingStatus === ParkingStatus.AMENDED) continue

            val endDateTime = reservation.endDateTime

            // The past check runs first, so a CANCEL reservation goes to history even while its
            // time span covers now.
            if (isPast(reservation, endDateTime, currentTime)) {
                historyList.add(createHistoryItem(reservation))
            } else if (isCurrent(reservation.startDateTime, endDateTime, currentTime)) {
                activeList.add(createActiveItem(reservation))
            } else if (hasStarted(reservation.startDateTime, currentTime)) {
                upcomingList.add(createUpcomingItem(reservation))
            }
        }
    }

    private fun isPast(
        reservation: UserReservationDomainModel,
        endDateTime: ZonedDateTime,
        currentTime: ZonedDateTime,
    ): Boolean =
        reservation.parkingStatus === ParkingStatus.CANCEL || endDateTime.isBefore(currentTime)

    private fun isCurrent(
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime,
        currentTime: ZonedDateTime,
    ): Boolean = startDateTime.isBefore(currentTime) && endDateTime.isAfter(currentTime)

    /**
     * True when the start lies strictly after now, which sends the reservation to upcoming.
     */
    private fun hasStarted(startDateTime: ZonedDateTime, currentTime: ZonedDateTime): Boolean =
        startDateTime.isAfter(currentTime)

    private fun createHistoryItem(reservation: UserReservationDomainModel): ListItemUiModel =
        ListItemUiModel(
            type = TYPE_ITEM,
            status = ListItemStatus.HISTORY,
            model = reservation,
            startDateTime = reservation.startDateTime,
            endDateTime = reservation.endDateTime,
        )

    private fun createActiveItem(reservation: UserReservationDomainModel): ListItemUiModel {
        // Every active row gets showCancel; only UNPAID ones also get showDismiss. History and
        // upcoming rows leave both flags at ListItemUiModel's defaults.
        return if (reservation.parkingStatus === ParkingStatus.UNPAID) {
            ListItemUiModel(
                type = TYPE_ITEM,
                status = ListItemStatus.ACTIVE,
                model = reservation,
                showDismiss = true,
                showCancel = true,
                startDateTime = reservation.startDateTime,
                endDateTime = reservation.endDateTime,
            )
        } else {
            ListItemUiModel(
                type = TYPE_ITEM,
                status = ListItemStatus.ACTIVE,
                model = reservation,
                showCancel = true,
                startDateTime = reservation.startDateTime,
                endDateTime = reservation.endDateTime,
            )
        }
    }

    private fun createUpcomingItem(reservation: UserReservationDomainModel): ListItemUiModel =
        ListItemUiModel(
            type = TYPE_ITEM,
            status = ListItemStatus.UPCOMING,
            model = reservation,
            startDateTime = reservation.startDateTime,
            endDateTime = reservation.endDateTime,
        )

    private fun removeItemAt(position: Int) {
        // Out-of-range positions, including any on an empty list, are ignored without notifying.
        if (isValidPosition(position)) {
            items.removeAt(position)
            // Notifies the removal, then the range from that position on, so RecyclerView rebinds
            // the rows that shifted.
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, items.size)
        }
    }

    private fun isValidPosition(position: Int): Boolean = position in items.indices

    /**
     * Called from onBindViewHolder each time the footer is bound, so it fires again whenever the
     * footer scrolls back into view.
     */
    internal interface LoadMoreListener {
        fun onLoadMore()
    }

    /**
     * Both arguments are nullable because they are read straight from the item at click time.
     */
    internal interface ReservationActionListener {
        fun onReservationSelected(
            reservation: UserReservationDomainModel?,
            status: ListItemStatus?,
        )
        fun onCancelRequested(reservation: UserReservationDomainModel?)
    }

    /**
     * Plain holders whose content is set in onBindViewHolder; the header text comes from
     * item.text.
     */
    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * Orders by start time, latest first. A 12:00 start sorts ahead of a 10:00 start because
     * comparing 10:00 with 12:00 returns 1. A missing start compares equal to everything.
     */
    inner class StartDescComparator : Comparator<ListItemUiModel> {
        override fun compare(reservation1: ListItemUiModel, reservation2: ListItemUiModel): Int {
            val time1 = reservation1.startDateTime
            val time2 = reservation2.startDateTime
            return if (time1 == null || time2 == null) {
                0
            } else if (time1.isBefore(time2)) {
                1
            } else if (time1.isAfter(time2)) {
                -1
            } else {
                0
            }
        }
    }

    /**
     * Orders by start time, earliest first; a missing start compares equal to everything.
     */
    inner class StartAscComparator : Comparator<ListItemUiModel> {
        override fun compare(reservation1: ListItemUiModel, reservation2: ListItemUiModel): Int {
            val time1 = reservation1.startDateTime
            val time2 = reservation2.startDateTime
            return if (time1 == null || time2 == null) {
                0
            } else if (time1.isBefore(time2)) {
                -1
            } else if (time1.isAfter(time2)) {
                1
            } else {
                0
            }
        }
    }

    /**
     * These values double as RecyclerView view types and as ListItemUiModel.type.
     */
    internal companion object {
        private const val TYPE_ITEM = 1
        private const val TYPE_HEADER = 0
        private const val TYPE_FOOTER = 2
    }
}
