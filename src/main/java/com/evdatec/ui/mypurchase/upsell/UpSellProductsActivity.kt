/*
 * Shows the up-sell products offered for a rate and sends the user's choice back to the calling
 * screen. The rate arrives as an intent extra and reaches UpSellModel together with the
 * reservation service. The presenter then calls back into this activity through the router
 * methods. The product list only works after setCurrency has created the adapter. The buttons hand
 * the choice or the skip to the presenter, which ends the screen through one of the navigate
 * methods.
 */
package com.evdatec.ui.mypurchase.upsell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdatec.Indigo
import com.evdatec.adapter.UpSellAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.reservation.UpSellProductDomainModel
import com.evdatec.model.parcel.rate.DisplayRateParcel
import com.evdatec.ui.base.BaseActivity
import recycler.diff.FeatureFlagItemType
import recycler.diff.RecyclerItem
import java.util.Currency

/**
 * Offers the up-sell products of the chosen rate. The result is OK with the picked product under
 * "args.upsell_product", or OK without it when the user goes on with the rate as chosen.
 */
class UpSellProductsActivity : BaseActivity<UpSellPresenter2>(), UpSellRouter {

    /**
     * Created on first use with no locking, which is enough for access from the activity's
     * lifecycle and view callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE, ViewBindingInflater(this))

    /**
     * Null until setCurrency runs; before that, Continue clicks and showRecommendations do
     * nothing.
     */
    private var adapter: UpSellAdapter? = null

    /**
     * The rate comes from the EXTRA_RATE extra that createIntent adds; if the extra is absent, the
     * model gets null.
     */
    override fun createPresenter(): UpSellPresenter2 = UpSellPresenterImpl(
        this,
        UpSellModel(Indigo.getAppDependencies().reservationService, intent.getParcelableExtra(EXTRA_RATE))
    )

    override fun initViews() {
        initPresenter(this, TAG, UpSellPresenter2.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.productsList.layoutManager = LinearLayoutManager(this)
        binding.continueButton.setOnClickListener {
            // Does nothing when there is no adapter yet or nothing is selected.
            adapter?.getSelectedProduct()?.let { presenter.onProductSelected(it) }
        }
        binding.skipButton.setOnClickListener { presenter.dismissView() }
        // The load starts only after the list and both buttons are set up, so callbacks find them
        // ready.
        presenter.loadUpSellContent()
    }

    override fun close() {
        finish()
    }

    /**
     * Sets the result but does not finish; the screen stays open until close or another finish.
     */
    override fun navigateBack() {
        setResult(Activity.RESULT_OK)
    }

    override fun navigateToCart() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun navigateToCheckout() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun navigateToProduct(upSellProductDomainModel: UpSellProductDomainModel) {
        // The caller reads the picked product from the result under EXTRA_UPSELL_PRODUCT.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_UPSELL_PRODUCT, upSellProductDomainModel))
        finish()
    }

    override fun setCurrency(currency: Currency?) {
        // Each call replaces the adapter, so any list or selection shown before is lost.
        adapter = UpSellAdapter(currency)
        binding.productsList.adapter = adapter
    }

    override fun setPrice(message: String) {
        binding.messageText.text = message
        binding.messageText.setVisible()
    }

    override fun setQuantity(messageRes: Int) {
        // Unlike setPrice, this does not make the message visible.
        binding.messageText.setText(messageRes)
    }

    override fun showDetails() {
        binding.progress.setGone()
    }

    override fun showPromoBanner(rateName: String) {
        binding.rateNameText.text = rateName
    }

    override fun showRecommendations(products: List<UpSellProductDomainModel>) {
        // Every product is wrapped as a DATA item, and Continue appears only once the products are
        // shown.
        adapter?.submitList(products.map { RecyclerItem(it, FeatureFlagItemType.DATA) })
        binding.continueButton.setVisible()
    }

    override fun showSkipOption() {
        binding.skipButton.setVisible()
    }

    companion object {
        private val TAG = UpSellProductsActivity::class.java.simpleName
        private const val EXTRA_RATE = "args.rate"
        private const val EXTRA_UPSELL_PRODUCT = "args.upsell_product"

        /**
         * The way to start this screen with the rate it needs under EXTRA_RATE.
         */
        fun createIntent(context: Context, rate: DisplayRateParcel): Intent =
            Intent(context, UpSellProductsActivity::class.java).putExtra(EXTRA_RATE, rate)
    }
}
