/*
 * Builds a flat row list for a payment method picker: one row per payment method, then optional
 * add-boleto and edit-boleto buttons, then an add-card button. Each row's ItemType ordinal is its
 * RecyclerView view type, so onCreateViewHolder maps it back to a holder class and
 * onBindViewHolder casts the holder to match. Method rows show as selected when equal to the
 * preselected method, and each row's click goes to its matching constructor callback.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import com.evdatec.domain.model.account.PaymentMethod
import databinding.ItemButtonBinding
import databinding.ItemPaymentMethodBinding
import payment.CardLabelFormatter

class PaymentMethodAdapter(
    paymentMethods: List<PaymentMethod>,
    private val selectedPaymentMethod: PaymentMethod?,
    private val addCardButtonCallback: () -> Unit,
    private val itemSelectedListener: (PaymentMethod) -> Unit,
    private val addBoletoPaymentCallback: () -> Unit,
    private val editBoletoPaymentCallback: () -> Unit,
    showAddBoleto: Boolean,
    showEditBoleto: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps one row; data is set only for PAYMENT_METHOD rows, and button rows leave it null.
     */
    data class PaymentAdapterField(
        val type: ItemType,
        val data: PaymentMethod? = null
    ) {
        /**
         * Ordinals double as view types, and getItemViewType and onCreateViewHolder both go
         * through ordinal and values(), so the two stay consistent if constants are reordered.
         */
        enum class ItemType {
            PAYMENT_METHOD,
            ADD_CARD_BUTTON,
            ADD_BOLETO_PAYMENT_BUTTON,
            EDIT_BOLETO_PAYMENT_BUTTON
        }
    }

    /**
     * Order is fixed at construction: with two methods, showAddBoleto true and showEditBoleto
     * false, the list is method, method, add boleto, add card, four rows in all.
     */
    private val items: List<PaymentAdapterField> =
        paymentMethods
            .map { paymentMethod ->
                PaymentAdapterField(
                    PaymentAdapterField.ItemType.PAYMENT_METHOD,
                    paymentMethod
                )
            }
            .appendButton(PaymentAdapterField.ItemType.ADD_BOLETO_PAYMENT_BUTTON, showAddBoleto)
            .appendButton(PaymentAdapterField.ItemType.EDIT_BOLETO_PAYMENT_BUTTON, showEditBoleto)
            .appendButton(PaymentAdapterField.ItemType.ADD_CARD_BUTTON)

    /**
     * Returns a new list with a data-less button row appended when show is true, otherwise the
     * same list; the default makes the add-card button unconditional.
     */
    private fun List<PaymentAdapterField>.appendButton(type: PaymentAdapterField.ItemType, show: Boolean = true): List<PaymentAdapterField> {
        return if(show) {
            this + PaymentAdapterField(type = type)
        } else this
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val field = items[position]
        when (field.type) {
            PaymentAdapterField.ItemType.PAYMENT_METHOD -> {
                holder as PaymentMethodViewHolder
                // Safe to unwrap because items creates PAYMENT_METHOD fields only from a payment
                // method.
                val paymentMethod = items[position].data!!
                bindPaymentMethod(holder, paymentMethod)
            }
            PaymentAdapterField.ItemType.ADD_CARD_BUTTON -> {
                bindAddCardButton(holder as ButtonViewHolder)
            }
            PaymentAdapterField.ItemType.ADD_BOLETO_PAYMENT_BUTTON -> {
                bindAddBoletoButton(holder as ButtonViewHolder)
            }
            PaymentAdapterField.ItemType.EDIT_BOLETO_PAYMENT_BUTTON -> {
                bindEditBoletoButton(holder as ButtonViewHolder)
            }
        }
    }

    private fun bindPaymentMethod(holder: PaymentMethodViewHolder, paymentMethod: PaymentMethod) {
        holder.bind(
            name = paymentMethod.paymentName,
            description = paymentMethod.paymentDescription,
            icon = CardLabelFormatter.getPaymentIcon(paymentMethod),
            selected = paymentMethod == selectedPaymentMethod
        )
        // The listener is set on every bind because holders are recycled across positions.
        holder.itemView.setOnClickListener { itemSelectedListener(paymentMethod) }
    }

    private fun bindAddCardButton(holder: ButtonViewHolder) {
        holder.itemView.setOnClickListener { addCardButtonCallback() }
        holder.setLabelRes(R.string.add_card)
    }

    private fun bindAddBoletoButton(holder: ButtonViewHolder) {
        holder.itemView.setOnClickListener { addBoletoPaymentCallback() }
        holder.setLabelRes(R.string.payment_enroll_boleto)
    }

    private fun bindEditBoletoButton(holder: ButtonViewHolder) {
        holder.itemView.setOnClickListener { editBoletoPaymentCallback() }
        holder.setLabelRes(R.string.payment_show_boleto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal from getItemViewType, so values()[viewType] recovers the
        // ItemType; all three button types share one layout and holder, differing only in the
        // label and click action set at bind time.
        return when (PaymentAdapterField.ItemType.values()[viewType]) {
            PaymentAdapterField.ItemType.PAYMENT_METHOD -> PaymentMethodViewHolder(
                ItemPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            PaymentAdapterField.ItemType.ADD_CARD_BUTTON,
            PaymentAdapterField.ItemType.ADD_BOLETO_PAYMENT_BUTTON,
            PaymentAdapterField.ItemType.EDIT_BOLETO_PAYMENT_BUTTON -> ButtonViewHolder(
                ItemButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Selected rows use colorPrimary for both texts; unselected rows use colorBlack for the name
     * and colorGrey3 for the description.
     */
    class PaymentMethodViewHolder(private val binding: ItemPaymentMethodBinding) : RecyclerView.ViewHolder(binding.root) {

        @ColorInt
        private fun descriptionColor(selected: Boolean) : Int =
            if(selected) {
                ContextCompat.getColor(itemView.context, R.color.colorPrimary)
            } else {
                ContextCompat.getColor(itemView.context, R.color.colorGrey3)
            }

        @ColorInt
        private fun nameColor(selected: Boolean) : Int =
            if(selected) {
                ContextCompat.getColor(itemView.context, R.color.colorPrimary)
            } else {
                ContextCompat.getColor(itemView.context, R.color.colorBlack)
            }

        fun bind(name: String, description: String, @DrawableRes icon: Int?, selected: Boolean) {
            with(binding) {
                nameTextView.text = name
                descriptionTextView.text = description
                // An empty description hides its view instead of leaving a blank line.
                descriptionTextView.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
                // A null icon becomes 0, which clears the background resource.
                cardIconImageView.setBackgroundResource(icon ?: 0)
                nameTextView.setTextColor(nameColor(selected))
                descriptionTextView.setTextColor(descriptionColor(selected))
            }
        }
    }

    /**
     * Shared by all three button row types; only the label text varies.
     */
    class ButtonViewHolder(private val binding: ItemButtonBinding) : RecyclerView.ViewHolder(binding.root) {

        fun setLabelRes(@StringRes labelRes: Int) {
            binding.button.setText(labelRes)
        }
    }
}
