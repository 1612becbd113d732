/*
 * Adapts a list of events for a list, showing one row per event or, while loading is set, a single
 * message row. The placeholder methods set loading and choose the search or nearby message;
 * showResults clears it. Clicks reach the listener only in the results state.
 */
package event.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import section.BaseListAdapter
import app.util2.CurrencyFormatter
import com.evdatec.R
import com.evdatec.adapter.EventAdapter2
import com.evdatec.core.extensions.formatLongDate
import com.evdatec.domain.model.event.Event

class SearchResultsAdapter(
	private val context: Context,
	private val listener: EventAdapter2.OnEventSelectedListener,
	private var searchResults: List<Event>
) : BaseListAdapter {

	private var resultType = ResultType.TYPE_SEARCH_RESULT
	private var searchMessageRes = R.string.action_no_search_results
	private var nearbyMessageRes = R.string.no_nearby_events

	// When set, a single message row is shown instead of the events.
	private var loading = false

	enum class ResultType {
		TYPE_SEARCH_RESULT,
		TYPE_NEARBY_RESULT,
	}

	/**
	 * Inflates a new label on every call and never reuses convertView.
	 */
	private fun createMessageView(parent: ViewGroup): View {
		val label: View = LayoutInflater.from(context).inflate(R.layout.item_text_label, parent, false)
		val labelView = label as TextView

		if (resultType === ResultType.TYPE_SEARCH_RESULT) {
			labelView.setText(searchMessageRes)
		} else {
			labelView.setText(nearbyMessageRes)
		}

		return labelView
	}

	private fun bindEventView(position: Int, convertView: View?): View {
		val currentEvent: Event = searchResults[position]

		val eventView: EventItemView = toEventView(convertView)
		eventView.setEventName(currentEvent.eventName)
		eventView.setDate(currentEvent.fromDate.formatLongDate(eventView.getContext()))
		eventView.setLocationName(currentEvent.locationName)
		// The event's currency code is parsed first, so the amount is formatted in that event's
		// currency.
		eventView.setAmount(CurrencyFormatter.formatCurrencyString(currentEvent.amount, CurrencyFormatter.parseCurrencyCode(currentEvent.currencyCode)))
		eventView.setRateName(currentEvent.rateName)

		return eventView
	}

	private fun toEventView(convertView: View?): EventItemView {
		// convertView may be the message label left over from a placeholder state, so anything
		// that is not an EventItemView is replaced.
		return if (convertView != null && convertView is EventItemView) {
			convertView
		} else EventItemView(context)
	}

	override fun getItemCount(): Int {
		// Returns 1 even when there are no events, so the message row still appears.
		if (loading) {
			return 1
		}

		return searchResults.size
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		return if (loading) {
			createMessageView(parent)
		} else bindEventView(position, convertView)
	}

	override fun getItemViewType(position: Int): Int {
		// Both row kinds report the same type, so recycled views can be of either kind.
		return 4
	}

	override fun onItemClick(position: Int) {
		// Stops the message row's position from being looked up in searchResults.
		if (loading || searchResults.isEmpty()) return
		listener.onEventSelected(searchResults[position])
	}

	fun showResults() {
		// Only changes the flag, and nothing here redraws the list.
		loading = false
	}

	fun showNearbyPlaceholder() {
		loading = true
		resultType = ResultType.TYPE_NEARBY_RESULT
	}

	fun showSearchPlaceholder() {
		loading = true
		resultType = ResultType.TYPE_SEARCH_RESULT
	}

}
