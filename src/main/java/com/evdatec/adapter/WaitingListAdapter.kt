/*
 * Turns a Realm list of waiting-list entries into RecyclerView rows: one header row, then one
 * expandable row per entry. submitWaitingList maps each entry through WaitingListDataMapper and
 * carries over each row's expanded flag from the current list by key. It then diffs the old rows
 * against the new ones with DiffUtil before swapping them in. Row holders show text, show or hide
 * views by status, and wire button callbacks. The callbacks made in onBindViewHolder either call
 * the listener or rebuild the list with one row's expansion flag flipped. The items list is the
 * only state, shared by building, binding and toggling.
 */
package com.evdatec.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import animation.ExpandAnimator
import com.evdatec.R
import com.evdatec.core.extensions.measureAtWidth
import com.evdatec.domain.model.waitinglist.SerializableWaitingList
import com.evdatec.domain.model.waitinglist.WaitingListItemDomainModel
import com.evdatec.domain.model.waitinglist.WaitingListStatus
import com.evdatec.model.mapper.WaitingListDataMapper
import app.realm.model.WaitingListEntry
import app.ui.binding.TextOnlyBinding
import databinding.WaitingListItemBinding
import diff.ItemDiffCallback
import io.realm.RealmList
import app.util2.DateUtils
import app.util2.LocaleUtils
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * The listener gets the remove and proceed-to-buy actions. Both the remove button and the
 * proceed-to-buy negative button end in onRemoveFromList.
 */
class WaitingListAdapter(private val listener: WaitingListAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows on screen, with the header at index 0 whenever the list is non-empty. The list is
     * reassigned only in updateItems.
     */
    private var items: List<WaitingListItemDomainModel> = emptyList()

    interface WaitingListAdapterListener {
        fun onRemoveFromList(waitingList: SerializableWaitingList)
        fun onProceedToBuyPositive(waitingList: SerializableWaitingList)
    }

    /**
     * Each call rebuilds every row from the whole list passed in, so the caller must submit the
     * full current list, not a delta.
     */
    fun submitWaitingList(waitingList: RealmList<WaitingListEntry>) =
        updateItems(buildItems(waitingList))

    private fun buildItems(
        list: List<WaitingListEntry>
    ): List<WaitingListItemDomainModel> {
        // Empty input gives no header row either, so getItemCount drops to 0.
        if (list.isEmpty()) return emptyList()

        val headerItem = WaitingListItemDomainModel(
            itemId = HEADER_ITEM_ID,
            itemType = VIEW_TYPE_HEADER,
            headerTitleRes = R.string.waiting_list_list_header_text,
            isExpanded = false
        )

        val listItems = list.map {
            val entry = WaitingListDataMapper.mapToSerializableWaitingList(it)
            // The key serves as the row id for both diffing and restoring the expanded state. A
            // null key becomes an empty id.
            val id = entry.waitingListKey.orEmpty()

            WaitingListItemDomainModel(
                itemId = id,
                itemType = VIEW_TYPE_LIST_ITEM,
                waitingListEntry = entry,
                isExpanded = isItemExpanded(id)
            )
        }

        return listOf(headerItem) + listItems
    }

    /**
     * Returns the first row with a matching id. If no row matches, the result is false.
     */
    private fun isItemExpanded(id: String): Boolean =
        items.find { it.itemId == id }?.isExpanded == true

    private fun updateItems(newItems: List<WaitingListItemDomainModel>) {
        // The diff is computed while items still holds the old list, because ItemDiffCallback
        // compares old against new.
        val diffResult = DiffUtil.calculateDiff(
            ItemDiffCallback(items, newItems)
        )
        // Assign before dispatching, so the notify calls made by dispatchUpdatesTo rebind from the
        // new list through getItemCount and onBindViewHolder.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns 0 for the header and 1 for entry rows. onCreateViewHolder picks the holder class
     * from this value.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The callbacks below capture this item, so each fires for the row it was bound to, not
        // for whatever later sits at the position.
        val item = items[position]
        when (holder) {
            is HeaderViewHolder -> holder.bind(item)
            is WaitingListViewHolder -> holder.bind(
                item = item,
                removeFromListCallback = {
                    item.waitingListEntry?.let { listener.onRemoveFromList(it) }
                },
                proceedToBuyNegativeCallback = {
                    item.waitingListEntry?.let { listener.onRemoveFromList(it) }
                },
                proceedToBuyPositiveCallback = {
                    item.waitingListEntry?.let { listener.onProceedToBuyPositive(it) }
                },
                toggleExpandCallback = {
                    val currentItem = item
                    // The tapped item's flag is flipped in place and reused in the new list
                    val modifiedItems = items.map { entry ->
                        if (currentItem == entry) {
                            // Only the matching row is touched. List size and order stay the same,
                            // so the diff can only report changes, not moves.
                            currentItem.isExpanded = !currentItem.isExpanded
                            currentItem
                        } else {
                            entry
                        }
                    }
                    updateItems(modifiedItems)
                }
            )
        }
    }

    /**
     * Any view type other than the header builds an entry row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                TextOnlyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> WaitingListViewHolder(
                WaitingListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

    private class HeaderViewHolder(private val binding: TextOnlyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WaitingListItemDomainModel) {
            // Only header items set headerTitleRes, so only header holders call this.
            binding.textView.text = binding.root.context.getString(item.headerTitleRes)
        }
    }

    private class WaitingListViewHolder(private val binding: WaitingListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.run {
                // Starts collapsed. setExpandedState on each bind then sets the real state.
                waitingListItemExpandLayout.visibility = View.GONE
            }
        }

        fun bind(
            item: WaitingListItemDomainModel,
            removeFromListCallback: () -> Unit,
            proceedToBuyNegativeCallback: () -> Unit,
            proceedToBuyPositiveCallback: () -> Unit,
            toggleExpandCallback: () -> Unit
        ) {
            val createDate = item.waitingListEntry?.createdDateISO
            val context = binding.root.context
            val localeFormattedCreateDate =
                DateUtils.formatIsoDate(createDate, "d MMMM yyyy", LocaleUtils.getLocale(context))

            binding.run {
                waitingListRateName.text = item.waitingListEntry?.rateName
                waitingListLocation.text = item.waitingListEntry?.location
                waitingListCreatedDate.text =
                    binding.root.context.getString(
                        R.string.waiting_list_item_request_created_date_format,
                        localeFormattedCreateDate
                    )
            }
            // Status runs first, then the buttons, then expansion, so each bind resets every view
            // a recycled holder may have left in another row's state.
            bindStatus(item.waitingListEntry)
            bindButtons(
                removeFromListCallback,
                proceedToBuyNegativeCallback,
                proceedToBuyPositiveCallback,
                toggleExpandCallback
            )
            setExpandedState(item.isExpanded)
        }

        /**
         * Status is a string compared with enum names. "ACTIVE" shows only the remove button.
         * "CONFIRMED" hides it and shows the expiry label and date. Any other value, null
         * included, hides all three.
         */
        private fun bindStatus(waitingList: SerializableWaitingList?) {
            val status = waitingList?.status

            when {
                status == WaitingListStatus.ACTIVE.name -> {
                    binding.removeFromListButton.visibility = View.VISIBLE
                    binding.waitingListExpiryLabel.visibility = View.GONE
                    binding.waitingListExpiryDate.visibility = View.GONE
                }

                status == WaitingListStatus.CONFIRMED.name -> {
                    binding.removeFromListButton.visibility = View.GONE
                    binding.waitingListExpiryLabel.visibility = View.VISIBLE
                    binding.waitingListExpiryDate.visibility = View.VISIBLE
                    // Only reached when status matched a non-null name, so waitingList is non-null
                    // here.
                    waitingList?.let { bindExpiry(it) }
                }

                else -> {
                    binding.removeFromListButton.visibility = View.GONE
                    binding.waitingListExpiryLabel.visibility = View.GONE
                    binding.waitingListExpiryDate.visibility = View.GONE
                }
            }
        }

        private fun bindExpiry(waitingList: SerializableWaitingList) {
            val expiryText = binding.waitingListAvailableUntilText
            // A missing expiry date becomes an empty string for both the available-until text and
            // the expiry date views.
            expiryText.bindAvailableUntil(waitingList.expiryDateISO.orEmpty())

            val expiryDate = binding.waitingListExpiryDate
            expiryDate.bindExpiryDate(waitingList.expiryDateISO.orEmpty())
        }

        /**
         * Builds "inline localized" with one space between the parts, then colours the localized
         * part.
         */
        private fun TextView.bindAvailableUntil(date: String) {
            val context = binding.root.context
            val inline = context.getString(R.string.parking_reservation_available_until)
            val formattedDate = DateUtils.formatIsoDate(
                date,
                DateUtils.getDatePattern(context),
                LocaleUtils.getLocale(context)
            )
            // The formatted date goes into the format string, so that string is the one to
            // highlight.
            val localizedTxt = context.getString(
                R.string.waiting_list_notification_card_available_during_format,
                formattedDate
            )

            val displayText = "$inline $localizedTxt"
            val spannable = SpannableString(displayText)

            text = spannable.highlightText(localizedTxt)
        }

        private fun SpannableString.highlightText(targetText: String) = apply {
            // indexOf finds the first match. Here the localized text is the suffix, so the span
            // normally covers exactly that suffix. For example, an inline part of 15 characters
            // gives a start of 16 and an end of the full length.
            val targetStartIndex = this.indexOf(targetText)
            val targetEndIndex = this.length
            val targetColor = ContextCompat.getColor(binding.root.context, R.color.digital_teal_800)

            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the colour,
            // while text added at its end does not.
            setSpan(
                ForegroundColorSpan(targetColor),
                targetStartIndex,
                targetEndIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        private fun TextView.bindExpiryDate(date: String) {
            // An empty date clears the text and skips parsing, since ZonedDateTime.parse throws on
            // a string it cannot read.
            if (date.isEmpty()) {
                text = ""
                return
            }
            val expiryDate = ZonedDateTime.parse(date)
            // ofLocalizedDate uses the formatter's default locale. The dates above use LocaleUtils
            // instead.
            val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            text = binding.root.context.getString(
                R.string.waiting_list_item_expiry_date_format,
                formatter.format(expiryDate)
            )
        }

        /**
         * Called on every bind, so the row's look always matches the item's isExpanded flag.
         */
        private fun setExpandedState(visible: Boolean) {
            if (visible) expand() else collapse()
        }

        private fun expand() {
            with(binding.waitingListItemExpandLayout) {
                visibility = View.VISIBLE
                isEnabled = true
                alpha = 1f
                // The layout is measured at the row's current width after being made visible.
                measureAtWidth(binding.root.width)
            }
            // An arrow at 180 degrees marks an expanded row, and 0 degrees marks a collapsed one.
            binding.waitingListItemExpandArrow.rotation = 180f
        }

        private fun collapse() {
            with(binding.waitingListItemExpandLayout) {
                visibility = View.GONE
                isEnabled = false
                alpha = 0f
            }
            binding.waitingListItemExpandArrow.rotation = 0f
        }

        /**
         * Listeners are set again on every bind, replacing those of any earlier item this recycled
         * holder showed.
         */
        private fun bindButtons(
            removeFromListCallback: () -> Unit,
            proceedToBuyNegativeCallback: () -> Unit,
            proceedToBuyPositiveCallback: () -> Unit,
            toggleExpandCallback: () -> Unit
        ) {
            binding.run {
                removeFromListButton.setOnButtonClickListener {
                    removeFromListCallback()
                }
                proceedToBuyNegativeButton.setOnButtonClickListener {
                    proceedToBuyNegativeCallback()
                }
                proceedToBuyPositiveButton.setOnButtonClickListener {
                    proceedToBuyPositiveCallback()
                }
                // A tap anywhere on the row toggles expansion. The three buttons have their own
                // handlers.
                root.setOnClickListener { view ->
                    onToggleExpandClick(this, toggleExpandCallback, view)
                }
            }
        }

        private fun onToggleExpandClick(
            binding: WaitingListItemBinding,
            toggleExpandCallback: () -> Unit,
            view: View
        ) {
            // The views are animated first. toggleExpandCallback then flips the model flag and
            // resubmits the list through updateItems.
            ExpandAnimator.animate(
                view,
                binding.waitingListItemExpandLayout,
                binding.waitingListItemExpandArrow
            )
            toggleExpandCallback()
        }
    }

    companion object {
        /**
         * Fixed id for the header row, so the diff treats the header as the same item across
         * submits.
         */
        private const val HEADER_ITEM_ID = "header_item"
        /**
         * These view type values must stay distinct, since getItemViewType and onCreateViewHolder
         * route on them.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_LIST_ITEM = 1
    }
}
