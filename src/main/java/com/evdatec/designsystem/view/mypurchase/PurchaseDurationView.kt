/*
 * Shows a parking duration beside an icon inside an inflated binding. `setDuration` forwards the
 * time and the pattern to `durationView` with a fixed third argument of 0. The click toggles
 * switch this view's own clickability.
 */
package com.evdatec.designsystem.view.mypurchase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.core.extensions.setInvisible
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.reservation.ParkingTime
import rb.PurchaseDurationViewBinding

class PurchaseDurationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

  private var binding: PurchaseDurationViewBinding? = null

  init {
    binding = PurchaseDurationViewBinding.inflate(LayoutInflater.from(context), this, true)
  }

  fun setDuration(parkingTime: ParkingTime, pattern: Int) {
    binding?.durationView?.bind(parkingTime, pattern, 0)
  }

  fun setIcon(@DrawableRes iconRes: Int) {
    binding?.iconImage?.setImageResource(iconRes)
  }

  fun hideIcon() {
    // The icon is made invisible rather than gone, so its space stays in the layout.
    binding?.icon?.setInvisible()
  }

  fun showIcon() {
    binding?.icon?.setVisible()
  }

  fun disableClick() {
    isClickable = false
  }

  fun enableClick() {
    isClickable = true
  }
}
