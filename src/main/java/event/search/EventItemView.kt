/*
 * A list row view that inflates its row layout into itself when it is built. Each setter writes
 * one event field into one text view of that layout.
 */
package event.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ItemRowBinding

class EventItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
	/**
	 * Inflated with attachToRoot true, so the row layout becomes this FrameLayout's child.
	 */
	private var binding: ItemRowBinding? = ItemRowBinding.inflate(LayoutInflater.from(context), this, true)

	fun setDate(date: String) {
		binding?.subtitleText?.text = date
	}
	fun setEventName(eventName: String) {
		binding?.valueText?.text = eventName
	}
	fun setLocationName(locationName: String) {
		binding?.captionText?.text = locationName
	}
	/**
	 * The amount goes to titleText, making it the row's heading slot.
	 */
	fun setAmount(amount: String) {
		binding?.titleText?.text = amount
	}
	fun setRateName(rateName: String) {
		binding?.badgeText?.text = rateName
	}
}
