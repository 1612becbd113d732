/*
 * Runs the card step of sign-up by hosting a payment form from the payment service provider. The
 * activity relays the form's errors and submitted card to CreditCardPresenterImpl, whose view
 * callbacks switch panels, show messages or leave the step. The two flow extras decide how
 * resetCardForm opens the account-created screen. It passes on the purchase or subscription flag,
 * forwarding the result in the subscription case, and otherwise starts that screen as a new task.
 * Saving a card instead jumps to account verification with the back stack cleared.
 */
package com.evdatec.ui.signup.creditcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import view.BaseFrameLayout
import view.CardPaymentListener
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.domain.model.payment.LazAccountCardModel
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.signup.accountverification.AccountVerificationActivity
import com.evdatec.ui.signup.createaccount.AccountCreatedActivity
import app.ui.binding.SignUpStepBinding
import payment.PaymentServiceProvider
import app.util2.AndroidUtils

class SignUpCreditCardActivity : BaseActivity<SignUpCreditCardPresenter>(), CreditCardActionsView, CardPaymentListener {
    /**
     * NONE skips locking since all access happens on the main thread, beginning with
     * setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SignUpStepBinding.inflate(layoutInflater) }

    /**
     * Missing extras read as false, and both flags are re-read from the intent each time they are
     * used.
     */
    private val isPurchaseFlow: Boolean
        get() = intent.getBooleanExtra("extra_is_purchase_flow", false)

    private val isSubscriptionFlow: Boolean
        get() = intent.getBooleanExtra("extra_is_subscription_flow", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        attachCardView()

        binding.transparentButton.setOnButtonClickListener {
            AndroidUtils.hideKeyboard(this)
            presenter.loadInitialState()
        }
    }

    /**
     * This activity is passed both as the context and as the CardPaymentListener. It then receives
     * onErrorRes and onCreditCardSubmit and forwards both to the presenter.
     */
    fun attachCardView(){
        val cardView = Indigo.getAppDependencies().paymentServiceProvider.createCardForm(
            this, this, PaymentServiceProvider.CreditCardFlow.SIGN_UP)
        // The form is added to firstFrame, where openCardScanner later looks for it at index 0.
        binding.firstFrame.addView(cardView)
    }

    /**
     * Every collaborator of the interactor comes from Indigo.getAppDependencies(), so the
     * presenter works with the app-wide instances.
     */
    override fun createPresenter(): SignUpCreditCardPresenter = CreditCardPresenterImpl(this, CreditCardInteractorImpl(
        Indigo.getAppDependencies().accountManager,
        Indigo.getAppDependencies().accountApi,
        Indigo.getAppDependencies().tokenHolder,
        Indigo.getAppDependencies().analytics,
        Indigo.getAppDependencies().preferenceStorage,
        Indigo.getAppDependencies().configManager))

    override fun initViews() {
        initPresenter(this, TAG, SignUpCreditCardPresenter.tagName)
    }

    private fun setupToolbar() {
        binding.toolbar.setBackButtonVisibility(true)
        // The toolbar back arrow behaves the same as the system back action.
        binding.toolbar.setOnBackButtonClickListener { onBackPressed() }
        binding.toolbar.setToolbarTitle(getString(R.string.credit_card_screen_title))
    }

    override fun openCardScanner() {
        // getChildAt returns null for an empty frame, so nothing is reset unless the first child
        // is a BaseFrameLayout.
        val cardFrame = binding.firstFrame.getChildAt(0)
        if(cardFrame is BaseFrameLayout)
            cardFrame.reset()
    }

    override fun closeCardForm() {
        // closeCardForm and navigateToNext are mirror images: this hides the form's scroll view
        // and shows secondFrame, the other restores the form.
        binding.scrollView.visibility = View.GONE
        binding.secondFrame.visibility = View.VISIBLE
    }

    override fun showCardSaved() {
        val accountVerificationIntent= AccountVerificationActivity.createIntent(this)
        accountVerificationIntent.apply {
            // Clearing the task drops the whole sign-up stack, so back from verification cannot
            // return to the card form.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP) }
        startActivity(accountVerificationIntent)
        finish()
    }

    override fun showNoCards() {
        Toast.makeText(this, R.string.credit_cards_validation_no_cards, Toast.LENGTH_SHORT).show()
    }

    override fun showCardRemoved(messageRes: Int) {
        binding.toolbar.setToolbarTitle(getString(messageRes))
    }

    override fun onErrorMessage(errorMessage: String) {
        showOrderError(errorMessage)
    }

    override fun showDeleteConfirm() {
        binding.stateBar.setState(4)
    }

    override fun showCardHolder(message: String) {
        showOrderError(message)
    }

    override fun showCardIcon(cardIcon: Int) {
        showMessageRes2(cardIcon)
    }

    override fun resetCardForm() {
        // Flags are checked purchase first; if both extras were true, only the purchase extra is
        // passed on and no intent flags are added.
        val credit = AccountCreatedActivity.createIntent(this)
        when {
            isPurchaseFlow -> {
                credit.putExtra("extra_is_purchase_flow", isPurchaseFlow)
            }
            isSubscriptionFlow -> {
                credit.putExtra("extra_is_subscription_flow", isSubscriptionFlow)
                // Because this activity finishes at once, the RESULT_OK that
                // AccountCreatedActivity sets in clearFields goes to whoever started this screen.
                credit.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)

            }
            else -> {
                // With neither flag set, the account-created screen starts a fresh task, and its
                // continue path later opens MainActivity.
                credit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
        startActivity(credit)
        finish()
    }

    override fun navigateToNext() {
        binding.scrollView.visibility = View.VISIBLE
        binding.secondFrame.visibility = View.GONE
    }

    override fun onErrorRes(errorRes: Int) {
        // The card form reports errors as string resource ids; they go to the presenter's
        // onItemSelected.
        presenter.onItemSelected(errorRes)
    }

    override fun onCreditCardSubmit(creditCard: LazAccountCardModel) {
        // The submitted card model is handed to the presenter as received.
        presenter.onCardSubmitted(creditCard)
    }

    companion object {
        private val TAG = SignUpCreditCardActivity::class.java.simpleName

        fun createIntent(context: Context): Intent {
            return Intent(context, SignUpCreditCardActivity::class.java)
        }
    }
}
