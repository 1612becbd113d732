/*
 * A custom LinearLayout that renders the account page and forwards user actions to a presenter
 * built from the app-wide dependency container. On each attach it reads its AccountScreen key from
 * Flow, creates a fresh AccountDataSource and AccountPresenterImpl, notifies the presenter, and
 * then wires the click listeners. The AccountPageView callbacks it implements toggle section
 * visibility, start activities, replace the Flow screen or show dialogs. Most of these callbacks
 * return early when the view is not attached. The sign-out button opens a confirmation dialog, and
 * that dialog's OK button calls the presenter's onTermsClicked.
 */
package com.evdatec.ui.accountpage

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import app.ui.binding.AccountBinding
import flow.Flow
import app.util2.AndroidUtils

import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.ui.accountpage.accountcreditcards.AccountCreditCardsActivity
import com.evdatec.ui.accountpage.accountlazqrcode.AccountLazQrCodeActivity
import com.evdatec.ui.accountpage.accountpreferences.AccountPreferencesActivity
import com.evdatec.ui.accountpage.accountpromotions.AccountPromotionsActivity
import com.evdatec.ui.accountpage.accountqrcode.AccountQrCodeActivity
import com.evdatec.ui.accountpage.accountvehicles.AccountVehiclesScreen
import com.evdatec.ui.accountpage.profile.ProfileActivity
import com.evdatec.ui.activitiespage.MyActivitiesScreen
import com.evdatec.ui.login.LoginActivity

class AccountView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), AccountPageView {

    /**
     * Set by initPresenter in onAttachedToWindow. Each listener that calls it is registered either
     * after that point or from a presenter callback.
     */
    private lateinit var accountPresenter: AccountPageEvents
    /**
     * Inflated once in init and never reset in this class; the null checks below only guard
     * access.
     */
    private var binding: AccountBinding? = null
    /**
     * Read from Flow on each attach. hidePromotionsSection skips its call when this is null.
     */
    private var accountScreen: AccountScreen? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Passing attachToParent as true makes this LinearLayout the parent of the inflated
        // layout.
        binding = AccountBinding.inflate(layoutInflater, this, true)
    }

    private fun initViews() {
    }

    private fun initPresenter() {
        // Every collaborator comes from the app-wide container except the cookie jar, which is
        // read from the application instance.
        val accountApi = Indigo.appDependencies.accountApi()
        val accountManager = Indigo.appDependencies.accountManager()
        val tokenHolder = Indigo.appDependencies.tokenHolder()
        val pelraZo = Indigo.appDependencies.pelraZo()
        val reservationManager = Indigo.appDependencies.reservationManager()
        val preferenceStore = Indigo.appDependencies.preferenceStore()
        val managerProvider = Indigo.appDependencies.managerProvider()
        val cookieJar = Indigo.instance.cookieJar
        val ongoingSessionManager = Indigo.appDependencies.ongoingSessionManager

        val dataSource = AccountDataSource(
            accountApi,
            accountManager,
            tokenHolder,
            pelraZo,
            reservationManager,
            preferenceStore,
            managerProvider,
            cookieJar,
            ongoingSessionManager
        )
        // The presenter receives this view as its callback target, so its calls land on the
        // AccountPageView overrides below.
        accountPresenter = AccountPresenterImpl(
            this,
            dataSource,
            Indigo.appDependencies.managerProvider(),
            Indigo.appDependencies.featureFlagController()
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The key is read before the presenter starts, so any callbacks fired during the
        // presenter's onAttachedToWindow already see it.
        accountScreen = Flow.getKey<AccountScreen>(this)
        initPresenter()
        accountPresenter.onAttachedToWindow()
        bindMenuClicks()
        bindClickListeners()
        setupSignInButton()
    }

    private fun bindClickListeners() {
        val b = binding
        if (b != null) {
            // Listeners map to presenter events exactly as written here. For example, helpItem
            // calls onQrCodeClicked and signOutMenuItem calls onPromotionsClicked.
            b.helpItem.setOnClickListener { handleQrCodeClick(it) }

            b.backButton.setOnClickListener { handleBackClick(it) }

            b.signOutMenuItem.setOnClickListener { handlePromotionsClick(it) }

            b.retryButton.setOnClickListener { handleRetryClick(it) }

            b.privacyItem.setOnClickListener { handlePrivacyClick(it) }
        }
    }

    private fun setupSignInButton() {
        val b = binding
        if (b != null) {
            // Uses the design-system button's own listener API. A tap calls the presenter's
            // onAddCreditCardClicked.
            b.signInButton.setOnButtonClickListener {
                accountPresenter.onAddCreditCardClicked()
            }

            // The sign-out button only opens the confirmation dialog; the presenter is called from
            // within that dialog.
            b.signOutButton.setOnClickListener { onSignOutRequest(it) }
        }
    }

    private fun handleQrCodeClick(view: View) {
        accountPresenter.onQrCodeClicked()
    }

    private fun handleBackClick(view: View) {
        accountPresenter.onBackClicked()
    }

    private fun handlePromotionsClick(view: View) {
        accountPresenter.onPromotionsClicked()
    }

    private fun handleRetryClick(view: View) {
        accountPresenter.onRetryClicked()
    }

    private fun onSignOutRequest(view: View) {
        showSignOutDialog()
    }

    private fun handlePrivacyClick(view: View) {
        accountPresenter.onPrivacyClicked()
    }

    private fun bindMenuClicks() {
        val b = binding
        if (b != null) {
            // Each row forwards to a presenter event except lazQrItem, which starts
            // AccountLazQrCodeActivity directly without going through the presenter.
            b.profileItem.setOnClickListener { handleLazQrClick(it) }

            b.activityItem.setOnClickListener { handleVehiclesClick(it) }

            b.qrCodeItem.setOnClickListener { handleCreditCardsClick(it) }

            b.addVehicleItem.setOnClickListener { handlePreferencesClick(it) }

            b.creditCardsItem.setOnClickListener { handleHelpClick(it) }

            b.preferencesItem.setOnClickListener { handleAddVehicleClick(it) }

            b.promotionsItem.setOnClickListener { handleSignOutClick(it) }

            b.lazQrItem.setOnClickListener { context.startActivity(Intent(context, AccountLazQrCodeActivity::class.java)) }
        }
        initViews()
    }

    private fun handleLazQrClick(view: View) {
        accountPresenter.onLazQrClicked()
    }

    private fun handleVehiclesClick(view: View) {
        accountPresenter.onVehiclesClicked()
    }

    private fun handleCreditCardsClick(view: View) {
        accountPresenter.onCreditCardsClicked()
    }

    private fun handlePreferencesClick(view: View) {
        accountPresenter.onPreferencesClicked()
    }

    private fun handleHelpClick(view: View) {
        accountPresenter.onHelpClicked()
    }

    private fun handleAddVehicleClick(view: View) {
        accountPresenter.onAddVehicleClicked()
    }

    private fun handleSignOutClick(view: View) {
        accountPresenter.onSignOutClicked()
    }

    override fun hideVehiclesSection() {
        // Navigates Flow to AccountVehiclesScreen. Unlike most callbacks here, it runs with no
        // attach check.
        Flow.get(this).set(AccountVehiclesScreen())
    }

    override fun showVehiclesSection() {
        // Returns early once the view is detached, so a late presenter callback leaves views and
        // activities untouched. The other guarded callbacks follow the same pattern.
        if (!isAttachedToWindow) {
            return
        }

        val b = binding
        if (b != null) {
            // Shows the items list and removes the info container from the layout.
            b.accountItemsContainer.setVisible()
            b.accountInfoContainer.setGone()
        }
    }

    override fun hidePromotionsSection() {
        if (!isAttachedToWindow) {
            return
        }
        // Delegates to the Flow key's userLoggedOut.
        accountScreen?.apply {
            userLoggedOut()
        }
    }

    override fun showPromotionsSection() {
        binding?.run {
            activityItem.setVisible()
            activitesDivider.setVisible()
        }
    }

    override fun hidePreferencesSection() {
        if (!isAttachedToWindow) {
            return
        }
        // Starts ProfileActivity with a plain explicit intent.
        context.startActivity(Intent(context, ProfileActivity::class.java))
    }

    override fun showPreferencesSection() {
        if (!isAttachedToWindow) {
            return
        }
        context.startActivity(AccountQrCodeActivity.newIntent(context))
    }

    override fun hideCreditCardsSection() {
        val b = binding
        if (b != null) {
            // Uses a safe call because the binding may not contain creditCardsContainer.
            // hideSignOutButton hides the same container.
            b.creditCardsContainer?.setGone()
        }
    }

    override fun setSignOutButtonState(signOutButtonState: ButtonUiState) {
        if (!isAttachedToWindow) {
            return
        }
        binding?.signOutButton?.apply {
            // Applies the presenter-supplied state to the sign-out button.
            setButtonState(signOutButtonState)
        }
    }

    override fun showCreditCardsSection() {
        if (!isAttachedToWindow) {
            return
        }
        context.startActivity(AccountPreferencesActivity.createIntent(context))
    }

    override fun setAppVersionText(versionName: String) {
        // Formats the version string resource with versionName as its single argument.
        binding?.appVersionText?.text = resources.getString(R.string.tab_account_app_version_text, versionName)
    }

    override fun showMessageRes(titleRes: Int) {
        if (!isAttachedToWindow) {
            return
        }
        // The resolved string is passed to showAccountName, which opens it as a URL.
        showAccountName(context.getString(titleRes))
    }

    override fun showProgress() {
        if (isAttachedToWindow) {
            // Starts the login screen. When the view is detached, nothing happens.
            context.startActivity(LoginActivity.buildIntent(context))
        }
    }

    override fun showErrorRes(titleRes: Int) {
        if (!isAttachedToWindow) {
            return
        }
        // Shows a title-only dialog with a single OK button that just dismisses it;
        // showErrorMessage below does the same with a message body.
        AlertDialog.Builder(context)
            .setTitle(titleRes)
            .setPositiveButton(R.string.dialog_ok_button) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    override fun showErrorMessage(message: String) {
        if (!isAttachedToWindow) {
            return
        }
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok_button) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    override fun hideLoginButton() {
        if (!isAttachedToWindow) {
            return
        }
        // Starts the credit-cards activity.
        context.startActivity(AccountCreditCardsActivity.createIntent(context))
    }

    override fun showLoginButton() {
        val b = binding
        if (b != null) {
            // Makes the profile row visible and replaces the listener set in bindMenuClicks, so
            // taps now go to onProfileClicked instead of onLazQrClicked.
            b.profileItem?.apply {
                visibility = View.VISIBLE
                setOnClickListener { v: View -> handleProfileClick(v) }
            }
        }
    }

    private fun handleProfileClick(view: View) {
        accountPresenter.onProfileClicked()
    }

    override fun setNotificationsVisible(visible: Boolean) {
        if (!isAttachedToWindow) {
            return
        }

        val b = binding
        if (b != null) {
            // Passing true shows the sign-in button and hides the sign-out button with its border;
            // passing false does the reverse. Exactly one of the two buttons ends up visible.
            if (visible) {
                b.signOutButton.setGone()
                b.signOutBorder.setGone()
                b.signInButton.setVisible()
            } else {
                b.signOutButton.setVisible()
                b.signOutBorder.setVisible()
                b.signInButton.setGone()
            }
        }
    }

    override fun hideSignOutButton() {
        val b = binding
        if (b != null) {
            b.creditCardsContainer?.setGone()
        }
    }

    override fun hideProfileSection() {
        if (!isAttachedToWindow) {
            return
        }
        context.startActivity(AccountPromotionsActivity.createIntent(context))
    }

    override fun showProfileSection() {
        Flow.get(this).set(MyActivitiesScreen(false))
    }

    override fun setSignOutEnabled(enabled: Boolean) {
        binding?.privacyItem?.apply {
            // Uses GONE rather than INVISIBLE, so the privacy row takes no space when disabled.
            visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun showSignOutButton() {
        if (!isAttachedToWindow) {
            return
        }
        val b = binding
        if (b != null) {
            // Shows the LazQr container; hideLazQrSection hides it again.
            b.lazQrContainer?.setVisible()
        }
    }

    override fun showAccountName(url: String) {
        if (!isAttachedToWindow) {
            return
        }
        // If openUrl throws ActivityNotFoundException, for example because no app can open the
        // URL, the view falls back to the presenter's onVersionClicked.
        try {
            AndroidUtils.openUrl(context, url)
        } catch (e: ActivityNotFoundException) {
            accountPresenter.onVersionClicked()
        }
    }

    override fun hideLazQrSection() {
        if (!isAttachedToWindow) {
            return
        }
        binding?.lazQrContainer?.setGone()
    }

    private fun showSignOutDialog() {
        // The positive button carries the cancel label and only dismisses. The negative button
        // carries the OK label, dismisses, and then calls onTermsClicked.
        AlertDialog.Builder(context)
            .setTitle(R.string.dialog_sign_out_title)
            .setPositiveButton(R.string.dialog_cancel_button) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(R.string.dialog_ok_button) { dialog, _ ->
                dialog.dismiss()
                accountPresenter.onTermsClicked()
            }
            .create().show()
    }
}
