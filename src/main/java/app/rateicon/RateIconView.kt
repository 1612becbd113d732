/*
 * Shows a rate icon image with a text description, inflating its layout once when constructed and
 * filling it from a RateIconDomainModel in bind.
 */
package app.rateicon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evdatec.domain.model.reservation.RateIconDomainModel
import com.squareup.picasso.Picasso
import databinding.RateIconBinding

class RateIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
) {

    private var binding: RateIconBinding? = null

    init {
        binding = RateIconBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(data: RateIconDomainModel) {
        binding?.let {
            // An empty url hides the image view rather than loading one through Picasso.
            if (data.url.isNotEmpty()) {
                Picasso.get().load(data.url).into(it.ivUpsellRateIcon)
            } else {
                it.ivUpsellRateIcon.visibility = View.GONE
            }
            // The description text is set in both branches.
            it.tvDescription.text = data.description
        }
    }
}
