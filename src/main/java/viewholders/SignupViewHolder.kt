/*
 * Shows a sign-up prompt whose leading phrase is a clickable link. The init block builds the text
 * once when the holder is created. It styles the link with the tertiary color and keeps the view's
 * current text color as a fallback. It also sets LinkMovementMethod so taps on the span reach the
 * ClickAction.
 */
package viewholders

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickAction
import com.evdatec.R
import app.ui.binding.SignupBinding

class SignupViewHolder(
    binding: SignupBinding, onSignupClick: ClickAction
) : RecyclerView.ViewHolder(binding.rootView) {

    init {
        // Without this movement method the ClickableSpan gets no clicks and the text acts as plain
        // text.
        binding.rootView.movementMethod = LinkMovementMethod.getInstance()
        binding.rootView.text = buildSignupText(
            binding.rootView.context,
            ContextCompat.getColor(binding.rootView.context, R.color.color_tertiary_background),
            binding.rootView.currentTextColor,
            onSignupClick
        )
    }

    private fun buildSignupText(
        context: Context,
        @ColorInt color: Int?,
        @ColorInt defaultColor: Int,
        onClick: ClickAction
    ): CharSequence {
        val toClickString = context.getString(R.string.signup_to_be_able_to)
        val shortenedAddressBuilder = SpannableStringBuilder()
        val signupSpan = SignupSpan(onClick, color, defaultColor)

        // start is 0 because the builder is empty, so the span covers exactly the sign-up phrase.
        // SPAN_INCLUSIVE_EXCLUSIVE keeps the space and sentence appended afterwards outside it.
        val start = shortenedAddressBuilder.length
        shortenedAddressBuilder.append(toClickString)
        shortenedAddressBuilder.setSpan(
            signupSpan,
            start,
            shortenedAddressBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return shortenedAddressBuilder
            .append(" ")
            .append(context.getString(R.string.use_remote_reservation))
    }

    private class SignupSpan(
        private val clickAction: ClickAction?,
        @ColorInt private val color: Int?,
        @ColorInt private val defaultColor: Int
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            clickAction?.invoke()
        }

        override fun updateDrawState(drawState: TextPaint) {
            super.updateDrawState(drawState)
            drawState.isUnderlineText = false
            // The init path always passes a non-null color, so defaultColor applies only when null
            // is given, and the underline is dropped either way.
            drawState.color = color ?: defaultColor
        }
    }
}
