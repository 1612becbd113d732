/*
 * Screen that asks the user for account details that are still missing, a phone number and/or a
 * document number. It turns presenter outcomes into visibility changes, messages and navigation.
 * onCreate sets the layout, wires the buttons and then hands the launcher flag to the presenter,
 * which hides every section and shows again only the fields it reports as missing. The primary
 * button sends whichever fields are visible at that moment, so the presenter's visibility choices
 * decide what is submitted. The secondary button asks the presenter to skip. Back presses are
 * ignored, so the screen closes only through navigation the presenter triggers.
 */
package com.evdatec.ui.missingaccountinformation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.MissingInformationBinding
import com.evdatec.Indigo
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.missingaccountinformation.field.MissingAccountInformationField
import kotlin.LazyThreadSafetyMode

class MissingAccountInformationActivity: BaseActivity<MissingAccountInformationPresenter2>(), MissingAccountInformationCallbacks {
    /**
     * NONE does no synchronisation; the first access inflates the layout.
     */
    private val viewBindingDelegate: MissingInformationBinding by lazy(LazyThreadSafetyMode.NONE) {
        MissingInformationBinding.inflate(layoutInflater)
    }

    private val binding: MissingInformationBinding
        get() = viewBindingDelegate
    /**
     * getPresenter() comes from the base activity; the cast assumes it returns the instance built
     * by createPresenter.
     */
    private val presenter: MissingAccountInformationPresenter2
        get() = getPresenter() as MissingAccountInformationPresenter2

    companion object {
        private val TAG = MissingAccountInformationActivity::class.java.simpleName

        private const val EXTRA_IS_FROM_LAUNCHER = "EXTRA_IS_FROM_LAUNCHER"

        /**
         * Defaults to false. After the skip flow, the flag decides whether the main screen opens
         * as a fresh task (true) or this screen just finishes (false).
         */
        fun createIntent(context: Context, isFromLauncher: Boolean = false) =
            Intent(context, MissingAccountInformationActivity::class.java).apply {
                putExtra(EXTRA_IS_FROM_LAUNCHER, isFromLauncher)
            }

        /**
         * A missing extra reads as false, matching the createIntent default.
         */
        private fun Intent.readFromLauncherExtra(): Boolean =
            this.getBooleanExtra(EXTRA_IS_FROM_LAUNCHER, false)

    }

    override fun initViews() {
        initPresenter(this, TAG, MissingAccountInformationPresenter2.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupListeners()

        // Runs after setContentView and setupListeners because initialize changes section
        // visibility straight away, so the views must already be in place.
        presenter.initialize(intent.readFromLauncherExtra())
    }

    /**
     * Reveals the phone input and its subtitle; the presenter calls this when the stored phone is
     * empty.
     */
    override fun onBackClicked() {
        binding.inputField.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
    }

    /**
     * Shows a message from a string resource id; the presenter uses this for service and network
     * errors.
     */
    override fun onOptionSelected(index: Int) {
        showMessageRes2(index)
    }

    /**
     * Receives an error message text from the server and shows it through showOrderError.
     */
    override fun onEmailChanged(userMail: String) {
        showOrderError(userMail)
    }

    /**
     * Reveals the document field; the presenter calls this when the stored document number is
     * empty.
     */
    override fun onSubmitClicked() {
        binding.documentField.visibility = View.VISIBLE
    }

    override fun onContinueClicked() {
        binding.inputField.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE
    }

    override fun onCloseClicked() {
        binding.documentField.visibility = View.GONE
    }

    /**
     * CLEAR_TASK with NEW_TASK wipes the existing task, so the main screen becomes the only
     * screen. This is reached after an account is saved, or after the skip flow when the screen
     * was started from the launcher.
     */
    override fun onSkipClicked() {
        val mainActivity = MainActivity.createIntent(this)
        mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mainActivity)
        finish()
    }

    /**
     * Only finishes, which returns to the screen that started this one.
     */
    override fun onRetryClicked() {
        finish()
    }

    override fun onItemRemoved(index: Int) {
        binding.inputField.showErrorResource(index)
    }

    /**
     * The presenter shows this group view before each request it starts.
     */
    override fun onDismissed() {
        binding.group.visibility = View.VISIBLE
    }

    /**
     * The presenter hides the group view on initialize and before every error it shows.
     */
    override fun onCancelClicked() {
        binding.group.visibility = View.GONE
    }

    /**
     * Marks the document field invalid with the resource id the validator picked.
     */
    override fun onPageSelected(index: Int) {
        binding.documentField.setDocumentFieldInvalid(index)
    }

    /**
     * Does not call super, so a back press neither finishes nor navigates.
     */
    override fun onBackPressed() {
        //no op
    }

    /**
     * Gathers the app-wide dependencies the interactor needs, then pairs the interactor with this
     * activity as the callbacks target.
     */
    override fun createPresenter(): MissingAccountInformationPresenter2 {
        val dependencies = Indigo.getAppDependencies()

        val model = MissingAccountInformationInteractor(
            dependencies.getAccountManager(),
            dependencies.getTokenHolder(),
            dependencies.getAppConfigManager(),
            dependencies.getAccountServiceApi(),
            dependencies.getRealmStorage(),
            dependencies.getReservationManager(),
            dependencies.getPreferenceStorage(),
            Indigo.getInstance().cookieManager,
            dependencies.getOngoingSessionManager()
        )

        return MissingAccountInformationPresenterImpl(model, this)
    }

    private fun setupListeners() {
        binding.transparentButton.setOnButtonClickListener {
            presenter.skipFields()
        }

        // Sends only the visible fields, which are the ones the presenter reported missing. For
        // example, if only the phone is missing, the list holds one "phone" entry with the typed
        // text.
        binding.primaryButton.setOnButtonClickListener {
            val data = mutableListOf<MissingAccountInformationField>()
            if (binding.documentField.isVisible) {
                // The field supplies its own type and value; the presenter validates "cpf" and
                // "cnpj" and treats any other type as valid.
                val field = binding.documentField.getFieldData()!!
                data.add(field)
            }

            if (binding.inputField.isVisible) {
                data.add(MissingAccountInformationField(
                    fieldType = "phone",
                    fieldValue = binding.inputField.text
                ))
            }

            presenter.submitFields(data)
        }

        binding.inputField.installResetWatcher()
        binding.documentField.clearField()
    }
}
