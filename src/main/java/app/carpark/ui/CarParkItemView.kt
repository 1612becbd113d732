/*
 * A car-park list row with a title, a subtitle, info and pin icons, and an availability area. The
 * area shows either a free-of-total count as text or a capacity icon, never both: each show method
 * makes the container visible and hides the other child. The pin image is set by showPinIcon or by
 * one of the two availability-icon methods, each choosing from one flag. Every method does nothing
 * for a view the binding lacks.
 */
package app.carpark.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.CarParkItemBinding
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.carparkdata.CarParkSiteStatus

class CarParkItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var binding: CarParkItemBinding? = null

    init {
        binding = CarParkItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTitle(titleText: String) {
        binding?.title?.text = titleText
    }

    fun setSubtitle(subtitleText: String) {
        binding?.subtitle?.text = subtitleText
    }

    fun setInfoIconClickListener(listener: OnClickListener) {
        binding?.infoIcon?.setOnClickListener(listener)
    }

    fun setPinIconClickListener(listener: OnClickListener) {
        binding?.pinIcon?.setOnClickListener(listener)
    }

    fun showPinIcon() {
        binding?.pinIcon?.setImageResource(R.drawable.ic_opngo_park_locator_pin)
    }

    fun hideAvailability() {
        binding?.availabilityContainer?.setGone()
    }

    /**
     * The free and total strings fill the two format arguments of free_spaces_label, for example
     * "12" and "40".
     */
    fun showFreeSpaces(free: String, total: String) {
        binding?.availabilityContainer?.let { container ->
            container.setVisible()
            binding?.availabilityImageView?.setGone()
            binding?.availabilityTextView?.let { textView ->
                textView.setVisible()
                textView.text =
                    context.getString(R.string.free_spaces_label, free, total)
            }
        }
    }

    /**
     * Shows a capacity icon for the site status in place of the text count. The icon is set only
     * when the container, image and text views all exist.
     */
    fun setAvailability(carParkSiteStatus: CarParkSiteStatus) {
        binding?.availabilityContainer?.let { container ->
            container.setVisible()
            binding?.availabilityImageView?.let { imageView ->
                imageView.setVisible()
                binding?.availabilityTextView?.let { availabilityTextView ->
                    availabilityTextView.setGone()

                    // The when has no else, so a new status value must get its own branch here
                    // before this compiles.
                    val drawable = when (carParkSiteStatus) {
                        CarParkSiteStatus.RED -> R.drawable.ic_high_capacity
                        CarParkSiteStatus.GREEN -> R.drawable.ic_low_capacity
                        CarParkSiteStatus.AMBER -> R.drawable.ic_medium_capacity
                    }

                    imageView.setImageResource(drawable)
                }
            }
        }
    }

    /**
     * Picks the available or the full pin image from one flag; true gives the green bookable
     * image.
     */
    fun setAvailabilityIconForCarPark(isIconGreen: Boolean) {
        val iconRes = if (isIconGreen) {
            R.drawable.ic_bookable_car_park_green
        } else {
            R.drawable.ic_full_car_park
        }

        binding?.pinIcon?.setImageResource(iconRes)
    }

    /**
     * Works the same as setAvailabilityIconForCarPark, but with a separate pair of images.
     */
    fun setAvailabilityIconForWestParkCarPark(isIconGreen: Boolean) {
        val iconRes = if (isIconGreen) {
            R.drawable.ic_west_park_carpark_available
        } else {
            R.drawable.ic_west_park_carpark_full
        }

        binding?.pinIcon?.setImageResource(iconRes)
    }
}
