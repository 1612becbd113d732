/*
 * Shows a list of rates for the reservation's parking location and lets the user park now or pay
 * now for the selected rate. The activity builds its presenter from app dependencies and starts
 * loading in onCreate. The presenter then drives the screen through the router methods, which
 * toggle a progress group, an error panel and the product list rather than open other screens.
 * Each of the two exit paths closes the screen with a result: 1 for park now and 2 for pay now.
 */
package com.evdatec.ui.mostpopularproduct

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evdatec.Indigo
import com.evdatec.adapter.DisplayRateAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.ui.base.BaseActivity
import databinding.MostPopularProductBinding

class MostPopularProductActivity : BaseActivity<MostPopularProductPresenter2>(), MostPopularProductRouter {

    private val binding: MostPopularProductBinding by lazy(LazyThreadSafetyMode.NONE) {
        MostPopularProductBinding.inflate(layoutInflater)
    }

    private val adapter = DisplayRateAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        binding.rvMostPopularProducts.adapter = adapter
        // All three groups start hidden, so only what the presenter turns on during loading is
        // shown.
        binding.gMostPopularProductList.setGone()
        binding.gMostPopularProductProgressBar.setGone()
        binding.ppeProductLoadingError.setGone()
        setupListeners()
        presenter.loadProducts()
    }

    override fun initViews() {
        initPresenter(this, TAG, MostPopularProductPresenter2.tag)
    }

    /**
     * The loader acts as the model and reports back to the presenter through
     * MostPopularProductView callbacks, and both share the same reservation manager.
     */
    override fun createPresenter(): MostPopularProductPresenter2 {
        val appDependencies = Indigo.getAppDependencies()
        val model = MostPopularProductLoader(
            appDependencies.getReservationApi(),
            appDependencies.getReservationManager(),
            appDependencies.getAccountManager()
        )
        return MostPopularProductPresenterImpl(this, model, appDependencies.getReservationManager())
    }

    private fun setupListeners() {
        binding.btnParkNow.setOnButtonClickListener { presenter.onParkNowSelected() }
        binding.btnPayNow.setOnButtonClickListener {
            presenter.onPayNowSelected(adapter.getSelectedRate())
        }
        // Retrying reruns the presenter's load, which shows the progress group and hides this
        // panel first.
        binding.ppeProductLoadingError.onRetryButtonClicked = { presenter.loadProducts() }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setBackButtonVisibility(true)
            setOnBackButtonClickListener { onBackPressed() }
        }
    }

    /**
     * Shows the progress group; navigateToHome hides it again.
     */
    override fun navigateToSearch() {
        binding.gMostPopularProductProgressBar.setVisible()
    }

    override fun navigateToHome() {
        binding.gMostPopularProductProgressBar.setGone()
    }

    override fun navigateToCart() {
        // Shows the loading-error panel with its retry button; navigateBack hides it.
        binding.ppeProductLoadingError.setVisible()
    }

    override fun navigateBack() {
        binding.ppeProductLoadingError.setGone()
    }

    /**
     * Result 1 follows park now; result 2, from openFilter, follows pay now.
     */
    override fun navigateToCheckout() {
        setResult(1)
        finish()
    }

    override fun openFilter() {
        setResult(2)
        finish()
    }

    override fun displayProducts(products: List<DisplayRateDomainModel>) {
        binding.gMostPopularProductList.setVisible()
        adapter.setRates(products)
    }

    override fun setPrimaryButton(buttonState: ButtonUiState) {
        binding.btnPayNow.setButtonState(buttonState)
    }

    companion object {

        private val TAG = MostPopularProductActivity::class.java.simpleName

        fun createIntent(context: Context): Intent {
            return Intent(context, MostPopularProductActivity::class.java)
        }
    }
}
