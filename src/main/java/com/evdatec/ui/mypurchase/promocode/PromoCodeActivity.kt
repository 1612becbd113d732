/*
 * Hosts the promo code screen: it inflates the binding, wires the toolbar close button, the submit
 * button and a promotion list adapter to presenter callbacks, and implements PromoCodeRouter so
 * the presenter can drive it. createPresenter picks the ticket or the reservation presenter pair
 * from the IS_TICKET_FLOW extra that createIntent writes. Results go back to the caller through
 * setResult: RESULT_OK with optional FORMATTED_PRICE and PROMOCODE extras from showCodeError, and
 * RESULT_CANCELED from close or from the OK button of the showCodeDetails dialog.
 */
package com.evdatec.ui.mypurchase.promocode

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.account3.AccountServiceImpl
import app.config.Backend
import app.di3.baseMainUrlV3
import app.util2.AndroidUtils
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.PromotionAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.Promotion
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import databinding.PromoCodeBinding
import java.util.Locale

internal class PromoCodeActivity : BaseActivity<PromoCodeBasePresenter>(), PromoCodeRouter {
    /**
     * Created on first access without synchronization; onCreate touches it first through
     * setContentView, before the setup methods use its views.
     */
    private val binding: PromoCodeBinding by lazy(LazyThreadSafetyMode.NONE) {
        PromoCodeBinding.inflate(layoutInflater) }

    private val locale by lazy {
        Indigo.getAppDependencies().managerProvider().settingsManager.getLocaleOrDefault(Locale.getDefault())
    }

    /**
     * Built while the activity is constructed, so reading locale here runs its lazy initializer at
     * that point. The lambdas read presenter only when the adapter invokes them: on a login tap,
     * on a promotion pick, and on each change of the typed code.
     */
    private val promotionsAdapter = PromotionAdapter(
        {
            presenter.onLoginClicked()
        },
        { presenter.onPromotionSelected(it) },
        { newCharTyped -> presenter.onCouponCodeChanged(newCharTyped) },
        locale
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        setupRecyclerView()
        setupSubmitButton()
    }

    private fun setupSubmitButton() {
        binding.submitButton.setOnButtonClickListener { presenter.onSubmitClicked() }
    }

    private fun setupRecyclerView() {
        binding.promotionsList.apply {
            layoutManager = LinearLayoutManager(this@PromoCodeActivity)
            adapter = promotionsAdapter
        }
    }

    /**
     * Makes the content visible, then swaps the list; the presenter passes an empty list when
     * nobody is logged in.
     */
    override fun showOptions(options: List<Promotion>) {
        binding.content.setVisible()
        promotionsAdapter.replacePromotions(options)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setCloseButtonVisibility(true)
            setOnCloseButtonClickListener { presenter.onCloseClicked() }
            setToolbarTitle(getString(R.string.promo_code_title))
        }
    }

    /**
     * Resolves the string resource id and shows it in the showCodeDetails dialog, so acknowledging
     * the message ends the screen.
     */
    override fun showDiscountPercent(format: Int) {
        val info = getString(format)
        showCodeDetails(info)
    }

    /**
     * Resolves the resource id but shows it in the warning dialog, whose OK only dismisses and
     * leaves the screen open.
     */
    override fun showAmountOff(amount: Int) {
        val info = getString(amount)
        showWarning(info)
    }

    /**
     * The dialog cannot be dismissed by back or by outside taps; its only exit is OK, which closes
     * the screen with RESULT_CANCELED and no data.
     */
    override fun showCodeDetails(details: String) {
        AlertDialog.Builder(this)
            .setMessage(details)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            .create()
            .show()
    }

    override fun showHelp() {
        // Hides the progress indicator that dismissSheet shows when the presenter starts.
        binding.progress.setGone()
    }

    override fun showTerms() {
        // Puts the adapter in its signed-in state; navigateBack sets the opposite, and the
        // presenter picks one from the current login.
        promotionsAdapter.setSignedIn(true)
    }

    override fun navigateBack() {
        promotionsAdapter.setSignedIn(false)
    }

    /**
     * A null message falls back to the generic error text; OK only closes the dialog, unlike
     * showCodeDetails.
     */
    override fun showWarning(message: String?) {
        AlertDialog.Builder(this)
            .setMessage(message ?: getString(R.string.generic_error))
            .setPositiveButton(R.string.ok, ::dismissDialog)
            .create()
            .show()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun setPrimaryButton(uiState: ButtonUiState) {
        binding.submitButton.setButtonState(uiState)
    }

    override fun navigateToCart() {
        // Only hides the keyboard; the presenter calls it when a listed promotion is picked.
        AndroidUtils.hideKeyboard(this)
    }

    override fun showCodeError(formattedPrice: String?, promocode: String?) {
        // Each extra is written only when its value is non-null, so a caller must treat a missing
        // extra as no value; RESULT_OK is set before finish so it reaches the caller.
        Intent().apply {
            if (formattedPrice != null) {
                putExtra("FORMATTED_PRICE", formattedPrice)
            }
            if (promocode != null) {
                putExtra("PROMOCODE", promocode)
            }
        }.also {
            setResult(Activity.RESULT_OK, it)
        }
        finish()
    }

    override fun dismissSheet() {
        // Shows the progress indicator; the presenter calls it on start, and showHelp hides it
        // again.
        binding.progress.setVisible()
    }

    override fun close() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun hideKeyboard() {
        // Opens LoginActivity with the four flags given here; the presenter routes login taps from
        // the list to this method.
        val intent = LoginActivity.buildIntent(this, false, false, false, true)
        startActivity(intent)
    }

    override fun createPresenter(): PromoCodeBasePresenter {
        val appDeps = Indigo.getAppDependencies()
        // A missing extra reads as false, so an intent not built by createIntent gets the
        // reservation presenters.
        val useTicketPromocodes = intent.getBooleanExtra("IS_TICKET_FLOW", false)
        return if (useTicketPromocodes) {
            // Each branch builds its own AccountServiceImpl and passes the same v3 base URL for
            // both URL arguments.
            val model = TicketPromoCodePresenter(
                appDeps.ticketManager(),
                appDeps.accountManager(),
                appDeps.managerProvider(),
                appDeps.accountApi(),
                appDeps.reservationService(),
                appDeps.reservationManager(),
                appDeps.preferenceStore(),
                appDeps.analytics(),
                AccountServiceImpl(Indigo.getInstance(), Backend.url(baseMainUrlV3), Backend.url(baseMainUrlV3)),
            )
            // The model presenter is wrapped by a presenter that receives this activity as its
            // router.
            TicketPromoCodeResultPresenter(this, model, appDeps.accountManager())
        } else {
            val model = ReservationPromoCodePresenter(
                appDeps.accountManager(),
                appDeps.managerProvider(),
                appDeps.accountApi(),
                appDeps.reservationService(),
                appDeps.preferenceStore(),
                appDeps.analytics(),
                appDeps.reservationManager(),
                AccountServiceImpl(Indigo.getInstance(), Backend.url(baseMainUrlV3), Backend.url(baseMainUrlV3)),
            )
            RedeemPromoCodeResponsePresenter(this, model, appDeps.accountManager(), appDeps.reservationManager())
        }
    }

    override fun initViews() {
        // Registers this activity with the presenter under the log tag and
        // PromoCodeBasePresenter.TAG.
        initPresenter(this, logTag, PromoCodeBasePresenter.TAG)
    }

    companion object {
        private val logTag = MyPurchaseActivity::class.java.simpleName

        /**
         * isTicketFlow is stored under IS_TICKET_FLOW, the key that createPresenter reads.
         */
        fun createIntent(context: Context, isTicketFlow: Boolean = false): Intent {
            val intent = Intent(context, PromoCodeActivity::class.java)
            intent.putExtra("IS_TICKET_FLOW", isTicketFlow)
            return intent
        }
    }
}
