/*
 * Hosts the account promotions screen: it builds the presenter and its model from app
 * dependencies, sets up the toolbar and list, then asks the presenter to load promotions. Once
 * loading ends, the presenter calls showEmptyState to hide the progress bar and
 * showExpiredPromotions to fill the list. Tapping a promotion's locations goes back through the
 * presenter and arrives at showPromotions, which opens a locations dialog.
 */
package com.evdatec.ui.accountpage.accountpromotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.PromotionsAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.account.Promotion
import com.evdatec.model.account.AccountCouponLocation
import com.evdatec.ui.base.BaseActivity
import app.account3.AccountServiceImpl
import app.config.Backend
import app.di3.baseMainUrlV3
import app.ui.binding.AccountPromotionsBinding
import app.util2.AndroidUtils
import decoration.CreditCardsItemDecoration

class AccountPromotionsActivity : BaseActivity<AccountPromotionsPresenter>(), PromotionsView {

    /**
     * Inflated on first access, which is setContentView in onCreate; no lock is taken, so it must
     * only be read from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { AccountPromotionsBinding.inflate(layoutInflater) }

    override fun createPresenter(): AccountPromotionsPresenter {
        // The V3 account service gets the same V3 base URL for both URL arguments; the legacy
        // account API is passed in as well.
        return AccountPromotionsPresenterImpl(
            this, AccountPromotionsModel(
                Indigo.appDependencies.provideAccountManager(), Indigo.appDependencies.provideConfigManager(),
                Indigo.appDependencies.provideAccountApi(), Indigo.appDependencies.providePrefsManager(),
                AccountServiceImpl(Indigo.getInstance(), Backend.url(baseMainUrlV3), Backend.url(baseMainUrlV3))
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be set before the setup steps that reach into binding views, and the layout
        // manager must be attached before loading so the adapter set later can lay out rows.
        setContentView(binding.root)
        setupToolbar()
        setupRecyclerView()
        presenter.loadPromotions()
    }

    override fun initViews() {
        initPresenter(this, TAG, AccountPromotionsPresenterImpl.tag)
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, AccountPromotionsActivity::class.java)
        }

        private val TAG: String = AccountPromotionsActivity::class.java.simpleName
    }

    override fun showExpiredPromotions(promotions: List<Promotion>) {
        binding.content.setVisible()
        // Each call replaces any earlier adapter and shows the full list the presenter passes.
        binding.promotionsRecyclerView.adapter = PromotionsAdapter(promotions,
            object : PromotionsAdapter.PromotionListener {
                override fun onLocationSelected(promotion: Promotion) {
                    presenter.onPromotionSelected(promotion)
                }

                override fun onCouponCodeCopied(text: CharSequence) {
                    val context = applicationContext
                    // Copies through the application context under the clip label CouponCode, then
                    // confirms with a snackbar anchored on the promotions layout.
                    AndroidUtils.copyToClipboard(context, "CouponCode", text)
                    AndroidUtils.showSnackbar(binding.promotionsLayout, R.string.label_coupon_code_copied)
                }
            })
    }

    override fun showPromotions(locations: List<AccountCouponLocation>) {
        // Each call shows a new dialog tagged LOCATIONS.
        CouponLocationsDialogFragment.newInstance(locations)
            .show(supportFragmentManager, "LOCATIONS")
    }

    override fun showEmptyState() {
        // Only hides the progress bar; the presenter calls it on every load outcome, before any
        // list is shown.
        binding.promotionsProgressbar.setGone()
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setToolbarTitle(resources.getString(R.string.label_promotions))
            setBackButtonVisibility(true)
            setOnBackButtonClickListener {
                presenter.onBackClicked()
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding.promotionsRecyclerView) {
            layoutManager = LinearLayoutManager(this@AccountPromotionsActivity)
            addItemDecoration(CreditCardsItemDecoration(this@AccountPromotionsActivity))
        }
    }
}
