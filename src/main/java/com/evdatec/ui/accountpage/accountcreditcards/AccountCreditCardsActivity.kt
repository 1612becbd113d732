/*
 * Shows the account's saved credit cards in a list. User actions from the adapter, the toolbar and
 * the add button go to the presenter. The presenter answers through the CreditCardsView methods
 * implemented here, which update the list, the progress bar and the error messages. onCreate
 * inflates the layout and wires the views, and onResume reloads the cards each time the screen
 * comes back, so returning from the add-card screen refreshes the list.
 */
package com.evdatec.ui.accountpage.accountcreditcards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.CreditCardsAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import com.evdatec.ui.base.BaseActivity
import app.ui.binding.ToolbarRecyclerBinding
import decoration.CreditCardsItemDecoration

class AccountCreditCardsActivity : BaseActivity<AccountCreditCardsPresenter>(), CreditCardsView {
    /**
     * The launcher helpers send click events to the presenter; createIntent is the only public
     * entry point for opening this screen.
     */
    companion object ActivityLauncher {
        private val TAG = AccountCreditCardsActivity::class.java.simpleName
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountCreditCardsActivity::class.java)
        }

        private fun presenterOf(view: AccountCreditCardsActivity): AccountCreditCardsPresenter {
            return view.getPresenter()
        }

        private fun onAddButtonClicked(view: AccountCreditCardsActivity, caller: View) {
            presenterOf(view).onAddCardClicked()
        }

        private fun onBackButtonClicked(view: AccountCreditCardsActivity, caller: View) {
            presenterOf(view).onBackClicked()
        }
    }

    /**
     * Assigned in setupAdapter during onCreate; any call to showCreditCards before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var creditCardsAdapter: CreditCardsAdapter

    /**
     * Inflated on first access without locking; the first access is setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ToolbarRecyclerBinding.inflate(layoutInflater) }

    override fun initViews() {
        initPresenter(this, TAG, AccountCreditCardsPresenterImpl.tag)
    }

    /**
     * The model is a repository built from five app-wide dependencies, and this activity is passed
     * in as the view, so model callbacks reach this screen through the presenter.
     */
    override fun createPresenter(): AccountCreditCardsPresenter {
        val model: CreditCardsPresenter = AccountCreditCardsRepository(
            Indigo.getAppDependencies().getAccountApi(),
            Indigo.getAppDependencies().getAccountManager(),
            Indigo.getAppDependencies().getReservationManager(),
            Indigo.getAppDependencies().getConfigManager(),
            Indigo.getAppDependencies().getPreferenceStorage()
        )
        return AccountCreditCardsPresenterImpl(this, model)
    }

    /**
     * An empty list makes contentLayout visible, and a non-empty list hides it; the adapter gets
     * the list in either case.
     */
    override fun showCreditCards(creditCards: List<CreditCard>) {
        setEmptyViewVisible(creditCards.isEmpty())
        creditCardsAdapter.setCreditCards(creditCards)
    }

    override fun showErrorMessage(message: String) {
        showOrderError(message)
    }

    override fun showErrorRes(messageRes: Int) {
        showMessageRes2(messageRes)
    }

    fun setEmptyViewVisible(visible: Boolean) {
        val view = binding.contentLayout
        if (visible) {
            view.setVisible()
        } else {
            view.setGone()
        }
    }

    // Hides the progress overlay
    override fun hideEmptyState() {
        binding.accountCreditCardsProgressbar.setGone()
    }

    // Shows the progress overlay
    override fun showEmptyState() {
        binding.accountCreditCardsProgressbar.setVisible()
    }

    /**
     * The presenter calls this from onAddCardClicked, and it opens the add-card screen.
     */
    override fun showCardDeleted() {
        startActivity(AccountAddCreditCardActivity.createIntent(this))
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        // The adapter must be created before setupRecyclerView attaches it, because it is a
        // lateinit property.
        setupAdapter()
        setupRecyclerView()
        setupAddButton()
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.addItemDecoration(CreditCardsItemDecoration(this))
        recyclerView.setAdapter(creditCardsAdapter)
    }

    private fun setupAdapter() {
        // Delete and set-as-default taps go to the presenter, which shows the progress bar and
        // starts the matching repository request.
        creditCardsAdapter = CreditCardsAdapter(object : CreditCardsAdapter.CreditCardsAdapterListener {
            override fun onDelete(creditCard: CreditCard) {
                presenterOf(this@AccountCreditCardsActivity).deleteCard(creditCard)
            }

            override fun onSetAsDefault(creditCard: CreditCard) {
                presenterOf(this@AccountCreditCardsActivity).setDefaultCard(creditCard)
            }

        })
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.setToolbarTitle((toolbar.getResources().getString(R.string.credit_cards)))
        toolbar.setBackButtonVisibility(true)
        // A back tap goes to the presenter's onBackClicked, which calls navigateBack on this view.
        toolbar.setOnBackButtonClickListener { onBackButtonClicked(this, it) }
    }

    private fun setupAddButton() {
        // In this layout the binding's backButton view is the add-card trigger.
        binding.backButton.setOnClickListener { onAddButtonClicked(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // The list is read again on every resume; this reads the account manager's stored cards
        // and makes no network call.
        presenterOf(this).loadCreditCards()
    }
}
