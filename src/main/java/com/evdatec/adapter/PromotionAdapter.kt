/*
 * Shows a promotion picker: one row per promotion followed by a promo code entry row. With no
 * promotions, the list shows a placeholder (signed in) or a sign-up prompt (signed out), then the
 * code row. The adapter owns the promotion list and one selection shared by both holder types.
 * Each holder reads that selection when binding and replaces it on click, redrawing the previously
 * selected row so only one radio stays checked. Picks and typed codes leave through the
 * constructor callbacks.
 */
package com.evdatec.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.core.extensions.requestFocusAndShowKeyboard
import com.evdatec.core.extensions.setCurrencyText
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.domain.model.account.Promotion
import app.ui.binding.PlaceholderBinding
import databinding.PromoCodeBinding
import databinding.PromotionBinding
import app.ui.binding.SignupBinding
import java.util.Locale
import viewholders.PlaceholderViewHolder
import viewholders.SignupViewHolder

class PromotionAdapter(
    private val onSignupClick: () -> Unit,
    private val onItemChecked: (Promotion) -> Unit,
    private val onPromoCodeAdded: (String?) -> Unit,
    private val locale: Locale?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indices equal adapter positions for promotion rows, and when non-empty its size is the code
     * row's position.
     */
    private val promotions = arrayListOf<Promotion>()
    /**
     * Null until the user picks something; NoPromotionSelected marks the code row as chosen,
     * AppliedPromotion holds the chosen promotion.
     */
    private var selection: PromotionSelection? = null
    private var signedIn: Boolean = false

    /**
     * Stored only; getItemViewType reads it when the list is empty to choose between placeholder
     * and sign-up rows.
     */
    fun setSignedIn(signedIn: Boolean) {
        this.signedIn = signedIn
    }

    /**
     * The selection is kept across replacement, so a promotion with the same coupon code stays
     * checked after the redraw.
     */
    fun replacePromotions(promotions: List<Promotion>) {
        this.promotions.apply {
            clear()
            addAll(promotions)
        }
        notifyDataSetChanged()
    }

    /**
     * One extra row for the code entry, and an empty list still yields two rows: 3 promotions give
     * 4, none give 2.
     */
    override fun getItemCount(): Int = if (promotions.isEmpty()) 2 else promotions.size + 1

    // The last row is the promo code entry; without promotions the first row is a placeholder or a sign-up prompt.
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && promotions.isEmpty() ->
                if (signedIn) PROMO_PLACEHOLDER else PROMO_SIGNUP
            (position == 1 && promotions.isEmpty()) || position == promotions.size -> PROMO_CODE
            else -> PROMO_REGULAR
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder and sign-up rows carry no per-position data, so only promotion and code rows
        // are bound.
        when (getItemViewType(position)) {
            PROMO_REGULAR -> {
                (holder as PromotionViewHolder).bind(promotions[position])
            }
            PROMO_CODE -> {
                (holder as PromoCodeViewHolder).bindSelection()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PROMO_REGULAR -> {
                val binding = PromotionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                PromotionViewHolder(binding, onItemChecked)
            }
            PROMO_CODE -> {
                val binding = PromoCodeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                PromoCodeViewHolder(binding, onPromoCodeAdded)
            }
            PROMO_PLACEHOLDER -> {
                val binding = PlaceholderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                PlaceholderViewHolder(binding)
            }
            PROMO_SIGNUP -> {
                val binding = SignupBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                SignupViewHolder(binding, onSignupClick)
            }
            else -> throw IllegalStateException("Wrong item type")
        }
    }

    /**
     * isNone is true only for NoPromotionSelected; asApplied returns the applied state or null for
     * the code-row state.
     */
    sealed class PromotionSelection {
        val isNone: Boolean
            get() = this is NoPromotionSelected

        val asApplied: AppliedPromotion?
            get() = this as? AppliedPromotion

        object NoPromotionSelected : PromotionSelection()
        class AppliedPromotion(val promoCode: Promotion) : PromotionSelection()
    }

    inner class PromotionViewHolder(
        private val binding: PromotionBinding,
        private val onItemChecked: (Promotion) -> Unit
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val promotion = promotions[adapterPosition]

            // Redraws whatever was selected before: the code row at index promotions.size, or an
            // applied promotion found by equality. With promotions A, B, C and the code row
            // chosen, tapping B redraws row 3, then row 1.
            if (selection != null && selection!!.isNone) {
                notifyItemChanged(promotions.size)
            } else {
                selection?.asApplied?.let {
                    notifyItemChanged(promotions.indexOf(it.promoCode))
                }
            }

            // Set before the callback and the own-row redraw, so the rebind sees this promotion as
            // checked.
            selection = PromotionSelection.AppliedPromotion(promotion)
            onItemChecked(promotions[layoutPosition])
            notifyItemChanged(adapterPosition)
        }

        fun bind(promoCode: Promotion) {
            binding.apply {
                tvPromoCode.text = promoCode.couponCode
                // Remaining balance is total minus spent: a total of 50 with 20 spent shows 30,
                // formatted with the promotion's currency and the adapter's locale.
                balance.setCurrencyText(
                    promoCode.currencyCode,
                    promoCode.totalSum.subtract(promoCode.spentSum),
                    locale
                )

                // Matched by coupon code, so an equal code from a replaced list still shows as
                // selected.
                val isSelected = selection != null &&
                    selection?.asApplied != null &&
                    selection!!.asApplied!!.promoCode.couponCode == promoCode.couponCode
                rbPromo.isChecked = isSelected
            }
        }
    }

    inner class PromoCodeViewHolder(
        private val binding: PromoCodeBinding,
        private val onPromoCodeAdded: (String?) -> Unit
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.apply {
                tvAddPromo.setOnClickListener(this@PromoCodeViewHolder)
                // Tapping the field empties it and reports null.
                etPromoCodeEditText.setOnClickListener {
                    etPromoCodeEditText.text?.clear()
                    onPromoCodeAdded.invoke(null)
                }

                etPromoCodeEditText.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Not used
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Not used
                    }

                    // Every edit reports the full current text, including intermediate values
                    // while typing.
                    override fun afterTextChanged(s: Editable?) {
                        onPromoCodeAdded(s?.toString())
                    }
                })
            }
        }

        /**
         * Shows and empties the input, reports the emptied text, and redraws the previously
         * applied promotion so its radio unchecks. It then marks code entry as the selection and
         * checks this row's radio directly, without a rebind, before opening the keyboard.
         */
        override fun onClick(v: View?) {
            with(binding) {
                tilPromoCodeEditText.setVisible()
                etPromoCodeEditText.text?.clear()
                onPromoCodeAdded(etPromoCodeEditText.text.toString())
                selection?.asApplied?.let {
                    notifyItemChanged(promotions.indexOf(it.promoCode))
                }

                selection = PromotionSelection.NoPromotionSelected
                rbPromo.isChecked = true
                etPromoCodeEditText.requestFocusAndShowKeyboard()
            }
        }

        fun bindSelection() {
            with(binding) {
                // A null selection counts as unselected, so the input stays hidden until the add
                // label is tapped.
                val isSelected = selection?.isNone ?: false
                rbPromo.isChecked = isSelected
                tilPromoCodeEditText.setVisibleOrGone(isSelected)
            }
        }
    }

    /**
     * View type ids; getItemViewType and onCreateViewHolder both switch on them, so they must stay
     * distinct.
     */
    companion object {
        private const val PROMO_REGULAR = 1
        private const val PROMO_CODE = 2
        private const val PROMO_PLACEHOLDER = 3
        private const val PROMO_SIGNUP = 4
    }
}
