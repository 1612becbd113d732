/*
 * Shows a list of credit cards whose rows expand and collapse, and passes delete and
 * set-as-default taps to a listener. setCreditCards wraps each CreditCard in a CreditCardItem that
 * holds a mutable expanded flag. The view holder reads that flag on bind and flips it on tap, so
 * the state outlives view recycling. The app config's account V3 switch decides whether cards are
 * matched across updates by cardIdV3 or by cardId.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import animation.ExpandAnimator
import com.evdatec.Indigo
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.account.CreditCard
import app.ui.binding.TicketDetailsBinding
import payment.CardLabelFormatter

class CreditCardsAdapter(private val listener: CreditCardsAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setCreditCards. It starts empty, so the adapter shows no rows until
     * that call.
     */
    private var creditCardItems: MutableList<CreditCardItem> = mutableListOf()

    // Keeps the expanded state of cards that were already shown
    public fun setCreditCards(creditCards: List<CreditCard>) {
        val useCardIdV3 = Indigo.appDependencies.getAppConfig().isAccountV3Enabled()
        // The lambda still reads the previous list, because the field is reassigned only after the
        // new list is built. Example: old items A (expanded) and B with new cards A and C give A
        // expanded and C collapsed. If ids repeat, find takes the first match.
        creditCardItems = MutableList(creditCards.size) { index -> CreditCardItem(
                creditCard = creditCards[index],
                expanded = creditCardItems.find {
                    val adapterId =
                        if (useCardIdV3) it.creditCard.cardIdV3 else it.creditCard.cardId
                    val itemId =
                        if (useCardIdV3) creditCards[index].cardIdV3 else creditCards[index].cardId
                    adapterId == itemId
                }?.expanded ?: false
            ) }
        notifyDataSetChanged()
    }

    inner class CreditCardViewHolder(private val binding: TicketDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(itemData: CreditCardItem) {
            with(binding) {
                dateText.text = itemData.creditCard.cardName
                priceText.text = itemData.creditCard.expDateFormatted
                subtitleText.text = CardLabelFormatter().formatCardLabel(
                    itemView.resources,
                        itemData.creditCard)

                listItemCreditCardIconDefault.setGone()
                listItemCreditCardIcon.setVisible()
                listItemCreditCardIcon.setBackgroundResource(
                        with(CardLabelFormatter) { itemData.creditCard.getCardIcon() })

                // Both branches set both views because a recycled holder keeps the visibility from
                // its last card.
                if(itemData.creditCard.isDefault) {
                    listItemCreditCardSetAsDefault.setGone()
                    listItemCreditCardDefault.setVisible()
                } else {
                    listItemCreditCardSetAsDefault.setVisible()
                    listItemCreditCardDefault.setGone()
                }

                if (itemData.expanded) {
                    expandLayout.setVisible()
                } else {
                    expandLayout.setGone()
                }

                // Listeners are reset on every bind so they capture the current item. The flag
                // changes on the item, not the view, so rebinding after a scroll shows the same
                // state.
                itemView.setOnClickListener {
                    ExpandAnimator.animate(it, expandLayout, logoImage)
                    itemData.expanded = !itemData.expanded
                }

                listItemCreditCardSetAsDefault.setOnClickListener { listener.onSetAsDefault(itemData.creditCard) }
                actionButton.setOnClickListener { listener.onDelete(itemData.creditCard) }
            }
        }
    }

    /**
     * The cast holds because onCreateViewHolder creates only CreditCardViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CreditCardViewHolder).bind(creditCardItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TicketDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CreditCardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return creditCardItems.size
    }

    /**
     * expanded is mutable so a row click can change it in place without rebuilding the list.
     */
    class CreditCardItem(val creditCard: CreditCard, var expanded: Boolean)

    interface CreditCardsAdapterListener {
        fun onDelete(creditCard: CreditCard)
        fun onSetAsDefault(creditCard: CreditCard)
    }
}
