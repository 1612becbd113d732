/*
 * Screen that hosts a card-entry form from the payment service provider and passes the form's
 * results on to the presenter. The presenter replies through the AddCreditCardView methods, and
 * most paths end in showCardSaved, which finishes the activity. The view binding is inflated
 * lazily and set as the content view before the toolbar and form are attached. Presenter calls go
 * through presenterOf, which casts the base presenter to the card-screen type.
 */
package com.evdatec.ui.accountpage.accountaddcreditcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.domain.model.payment.LazAccountCardModel
import com.evdatec.ui.base.BaseActivity
import databinding.AccountAddCreditCardBinding
import kotlin.LazyThreadSafetyMode
import view.CardPaymentListener
import payment.PaymentServiceProvider
import dialog.ConfirmDialog

class AccountAddCreditCardActivity : BaseActivity<AccountAddCreditCardPresenter>(), CardPaymentListener, AddCreditCardView {

    /**
     * Not synchronized, so it must be used from the main thread; the first access is in onCreate.
     */
    private val binding: AccountAddCreditCardBinding by lazy(LazyThreadSafetyMode.NONE) {
        AccountAddCreditCardBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        // Runs after setContentView so the form is added to the container that is already on
        // screen.
        setupPaymentView()
    }

    override fun createPresenter(): AccountAddCreditCardPresenter {
        // The model is an empty anonymous AddCreditCardPresenter; the other dependencies come from
        // Indigo.appDependencies.
        return AccountAddCreditCardPresenterImpl(
            this,
            object : AddCreditCardPresenter() {},
            Indigo.appDependencies.accountManager,
            Indigo.appDependencies.managerProvider,
            Indigo.appDependencies.accountApi,
            Indigo.appDependencies.preferenceStorage
        )
    }

    private fun setupPaymentView() {
        addPaymentView(Indigo.appDependencies.paymentServiceProvider)
    }

    private fun addPaymentView(paymentServiceProvider: PaymentServiceProvider) {
        // The activity is passed twice, once as the context and once as the CardPaymentListener
        // that receives onCreditCardSubmit, onErrorRes and onErrorMessage.
        binding.paymentContainer.addView(
            paymentServiceProvider.createCardForm(
                this,
                this,
                PaymentServiceProvider.CreditCardFlow.ACCOUNT
            )
        )
    }

    private fun setupToolbar() {
        val toolbarTitle = binding.toolbar.resources.getString(R.string.account_title)
        binding.toolbar.setToolbarTitle(toolbarTitle)
        binding.toolbar.setBackButtonVisibility(true)
        // The toolbar back button finishes the screen directly without going through the
        // presenter.
        binding.toolbar.setOnBackButtonClickListener { showCardSaved() }
    }

    override fun showCardLimitReached() {
        val snackbar = Snackbar.make(
            binding.rootLayout, R.string.profile_your_card_has_been_saved, Snackbar.LENGTH_SHORT
        )
        // Any dismissal of the snackbar calls onSkip, and onSkip finishes the screen only when a
        // card is not required.
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                presenterOf(this@AccountAddCreditCardActivity).onSkip()
            }
        })
        snackbar.show()
    }

    override fun showInvalidCard() {
        ConfirmDialog(this, getString(R.string.dialog_payment_card_not_saved_message)) {
            // Confirming the dialog calls onCardSaved, which sets RESULT_OK and finishes.
            presenterOf(this@AccountAddCreditCardActivity).onCardSaved()
        }.show()
    }

    override fun showProgress() {
        // Only sets the result; the presenter calls this just before showCardSaved, so the caller
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK)
    }

    override fun showErrorRes(errorRes: Int) {
        // The callback passed with the message goes through onBackPressed to showCardSaved, which
        // ends the screen.
        showMessageRes(errorRes) {
            presenterOf(this@AccountAddCreditCardActivity).onBackPressed()
        }
    }

    override fun showErrorMessage(message: String) {
        showMessageDialog(message) {
            presenterOf(this@AccountAddCreditCardActivity).onBackPressed()
        }
    }

    override fun showCardSaved() {
        finish()
    }

    override fun onErrorRes(errorRes: Int) {
        presenterOf(this).onErrorRes(errorRes)
    }

    override fun onCreditCardSubmit(creditCard: LazAccountCardModel) {
        presenterOf(this).onCreditCardSubmit(creditCard)
    }

    override fun onErrorMessage(errorMessage: String) {
        presenterOf(this).onErrorMessage(errorMessage)
    }

    override fun initViews() {
        initPresenter(this, TAG, AccountAddCreditCardPresenter.tag)
    }

    companion object {

        private val TAG = AccountAddCreditCardActivity::class.java.simpleName

        fun createIntent(context: Context): Intent {
            return Intent(context, AccountAddCreditCardActivity::class.java)
        }

        /**
         * The cast throws if the presenter is null or of another type.
         */
        fun presenterOf(activity: AccountAddCreditCardActivity): AccountAddCreditCardPresenter {
            return activity.presenter as AccountAddCreditCardPresenter
        }
    }
}
