/*
 * Shows sign-up progress as three icons whose drawables are picked from a numeric state. The state
 * comes from the signUpBarState XML attribute during construction and can be changed later with
 * setState. Both paths go through applyState, which sets all three icons at once.
 */
package com.evdatec.ui.signup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evdatec.R

class SignUpStateBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var firstIcon: ImageView? = null
    private var secondIcon: ImageView? = null
    private var thirdIcon: ImageView? = null

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // The inflated layout must be attached to this bar before the findViewById calls below,
        // because they search its children. An icon whose id is missing stays null and is skipped
        // later.
        LayoutInflater.from(this.context).inflate(R.layout.sign_up_state_bar_layout, this, true)

        firstIcon = findViewById(R.id.first_icon)
        secondIcon = findViewById(R.id.second_icon)
        thirdIcon = findViewById(R.id.third_icon)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SignUpStateBarAttrs, 0, 0)
        val state = try {
            typedArray.getInteger(R.styleable.SignUpStateBarAttrs_signUpBarState, 0)
        } finally {
            typedArray.recycle()
        }

        applyState(state)
    }

    private fun applyState(state: Int) {
        // State 2 and any other unlisted value fall back to the state-0 look of start, inactive,
        // inactive. State 4 differs from state 3 only by marking the second icon passed.
        when (state) {
            0 -> setIconDrawables(R.drawable.ic_state_bar_start, R.drawable.ic_state_bar_inactive, R.drawable.ic_state_bar_inactive)
            1 -> setIconDrawables(R.drawable.ic_state_bar_passed, R.drawable.ic_state_bar_active_center, R.drawable.ic_state_bar_inactive)
            3 -> setIconDrawables(R.drawable.ic_state_bar_passed, R.drawable.ic_state_bar_inactive, R.drawable.ic_state_bar_active_end)
            4 -> setIconDrawables(R.drawable.ic_state_bar_passed, R.drawable.ic_state_bar_passed, R.drawable.ic_state_bar_active_end)
            else -> setIconDrawables(R.drawable.ic_state_bar_start, R.drawable.ic_state_bar_inactive, R.drawable.ic_state_bar_inactive)
        }
    }

    private fun setIconDrawable(view: ImageView, resId: Int) {
        view.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    private fun setIconDrawables(firstResId: Int, secondResId: Int, thirdResId: Int) {
        firstIcon?.let { setIconDrawable(it, firstResId) }
        secondIcon?.let { setIconDrawable(it, secondResId) }
        thirdIcon?.let { setIconDrawable(it, thirdResId) }
    }

    fun setState(state: Int) {
        applyState(state)
    }

    companion object
}
