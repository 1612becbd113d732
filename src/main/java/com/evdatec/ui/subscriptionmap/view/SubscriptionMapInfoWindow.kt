/*
 * Shows one car park's name and address and turns a single action button into a buy, join-waitlist
 * or leave-waitlist button, based on that car park's flags. Taps on the details view and the
 * action button go to an InfoWindowListener along with the stored car park. Every tap handler
 * ignores the tap while no car park is set, so setCarPark must run before taps do anything. The
 * listener can be set before or after the car park.
 */
package com.evdatec.ui.subscriptionmap.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.evdatec.R
import com.evdatec.model.subscription.SubscriptionCarPark
import app.ui.binding.SubscriptionInfoWindowBinding

class SubscriptionMapInfoWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface InfoWindowListener {
        fun onDetailsClicked(carPark: SubscriptionCarPark)
        fun onBuyClicked(carPark: SubscriptionCarPark)
        fun onJoinWaitListClicked(carPark: SubscriptionCarPark)
        fun onLeaveWaitListClicked()
    }

    private var listener: InfoWindowListener? = null
    private var carPark: SubscriptionCarPark? = null
    /**
     * Inflated with attachToRoot set to true, so the layout becomes this view's child as soon as
     * the object is built.
     */
    private var binding: SubscriptionInfoWindowBinding? =
        SubscriptionInfoWindowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Set once at construction and not per car park, because the handler reads the current
        // carPark only when tapped.
        setupDetailsClickListener()
    }

    fun setCarPark(subscriptionCarPark: SubscriptionCarPark) {
        this.carPark = subscriptionCarPark
        binding?.apply {
            nameText.text = subscriptionCarPark.name
            addressText.text = subscriptionCarPark.address
        }
        setupActionButton(subscriptionCarPark)
    }

    fun setInfoWindowListener(listener: InfoWindowListener) {
        this.listener = listener
    }

    private fun setupActionButton(carPark: SubscriptionCarPark) {
        // Billable wins over waitlist availability. For example, isBillable=false with
        // waitListAvailable=false falls through to the leave state.
        when {
            carPark.isBillable -> setBuySubscriptionState(carPark.price)
            carPark.waitListAvailable -> setupJoinWaitListButton()
            else -> setupLeaveWaitListButton()
        }
    }

    private fun setupDetailsClickListener() {
        binding?.detailsView?.apply {
            setOnClickListener { onDetailsClick(it) }
        }
    }

    private fun setBuySubscriptionState(price: Double) {
        binding?.actionButton?.apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_liight_blue_30_radius)
            setTextColor(ContextCompat.getColor(context, R.color.blue_shade_0))
            // A positive price is shown with two decimals, so 4.5 becomes "4.50". Zero or a
            // negative price uses the text without a price.
            text = if (price > 0) {
                context.getString(R.string.buy_subscription_with_price, String.format("%.2f", price))
            } else {
                context.getString(R.string.buy_subscription)
            }
            // Each button state sets a new click listener on the same button, so only the latest
            // state's callback fires.
            setOnClickListener { onBuyClick(it) }
        }
    }

    private fun setupJoinWaitListButton() {
        binding?.actionButton?.apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_liight_blue_30_radius)
            setTextColor(ContextCompat.getColor(context, R.color.blue_shade_0))
            text = context.getString(R.string.subscription_map_join_waitlist)
            setOnClickListener { onJoinWaitListClick(it) }
        }
    }

    private fun setupLeaveWaitListButton() {
        binding?.actionButton?.apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_blue_bright_shade_10_radius)
            setTextColor(ContextCompat.getColor(context, R.color.blue_shade_40))
            text = context.getString(R.string.subscription_map_leave_waitlist)
            setOnClickListener { onLeaveWaitListClick(it) }
        }
    }

    private fun onDetailsClick(view: View) {
        carPark?.let { listener?.onDetailsClicked(it) }
    }

    private fun onBuyClick(view: View) {
        carPark?.let { listener?.onBuyClicked(it) }
    }

    private fun onJoinWaitListClick(view: View) {
        carPark?.let { listener?.onJoinWaitListClicked(it) }
    }

    private fun onLeaveWaitListClick(view: View) {
        // This callback takes no car park, but it still fires only when one is set.
        carPark?.let { listener?.onLeaveWaitListClicked() }
    }
}
