/*
 * Hosts the confirmation screen shown after a parking, ticket or invoice payment. The launching
 * intent's extras decide the pass type and the parcels passed to ThankYouPresenterImpl. On resume,
 * the presenter calls back the view methods here to toggle labels, buttons and an HTML web view.
 * Clicks, back presses and the answers from a chain of AskUserDialog prompts go to the presenter,
 * which asks this activity to open other screens, the store, an email chooser or a pkpass file.
 * The like dialog is built in onCreate and shown only later by dismiss, and both dialogs are
 * dismissed in onDestroy before the presenter drops its pending callbacks.
 */
package com.evdatec.ui.confirmation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.domain.model.reservation.PassType
import com.evdatec.model.parcel.payment.ParkingPassParcel
import com.evdatec.model.parcel.payment.TicketPassParcel
import com.evdatec.ui.activitiespage.activitieswebview.WebViewActivity
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.dialog.AskUserDialog
import com.evdatec.ui.mainpage.MainActivity
import app.ui.binding.ThankYouBinding
import app.util2.DateUtils
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class ThankYouActivity : BaseActivity<ThankYouPresenter>(), ConfirmationView {
    /**
     * Lazy without synchronization, which holds only while every access to the binding comes from
     * the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ThankYouBinding.inflate(layoutInflater) }
    override fun createPresenter(): ThankYouPresenter {
        // Each factory below sets at most one of these two parcels, so the other is null here;
        // invoice intents carry neither.
        val parkingPassInfo: ParkingPassParcel? = intent.getParcelableExtra(EXTRA_PARKING_PASS_INFO)
        val ticketPassInfo: TicketPassParcel? = intent.getParcelableExtra(EXTRA_TICKET_PASS_INFO)
        val prepaidCard: Boolean = intent.getBooleanExtra(EXTRA_IS_PREPAID_CARD, false)
        // The third argument is isInvoicePaymentFlow(), which ThankYouModelImpl stores and returns
        // from isValid.
        val model = ThankYouModelImpl(
            Indigo.getAppDependencies().getAccountManager(),
            Indigo.getAppDependencies().getAnalytics(),
            isInvoicePaymentFlow()
        )
        val passType = getPassType(intent)
        // The Handler is bound to the main looper, so the presenter's delayed like prompt runs on
        // the UI thread.
        return ThankYouPresenterImpl(
            this,
            model,
            passType,
            parkingPassInfo,
            ticketPassInfo,
            Indigo.getAppDependencies().getAppConfigManager(),
            Indigo.getAppDependencies().getRatingManager(),
            prepaidCard,
            Handler(Looper.getMainLooper())
        )
    }

    private fun isInvoicePaymentFlow(): Boolean = intent.getBooleanExtra(EXTRA_INVOICE_PAYMENT_FLOW, false)

    override fun initViews() {
        initPresenter(this, TAG, ThankYouPresenter.TAG)
    }

    override fun showLoading() {
        // Also reached when opening the pkpass file fails, because the presenter's onPkPassError
        // calls showLoading.
        showMessageRes2(R.string.spinner_obtaining_receipt)
    }

    override fun hideLoading() {
        // The presenter calls this only for prepaid-card purchases, as the last step of resume.
        // These settings therefore override the title, description, web view and pass buttons set
        // earlier in the same resume.
        with(binding) {
            tvThankYouOpenPass.setGone()
            wvThankYouInfo.setGone()
            tvThankYouTitle.text = getText(R.string.confirmation_details_label)
            tvThankYouDescription.setVisible()
            ivThankYouAddToWallet.setGone()
            tvThankYouDescription.text = getText(R.string.confirmation_caption_label)
        }
    }

    override fun showRetry() {
        binding.wvThankYouInfo.setGone()
    }

    /**
     * Renders the presenter's text as styled HTML and then reveals the web view; the presenter
     * uses it for non-blank parking pass additional info.
     */
    override fun showTitle(message: String) {
        showHtmlInfo(message)
        binding.wvThankYouInfo.setVisible()
    }

    override fun showDetails() {
        binding.tvThankYouTitle.text = getText(R.string.confirmation_title_label)
    }

    override fun showReceipt() {
        with(binding) {
            // For subscriptions the presenter calls this right after showDetails, so this title
            // replaces the one showDetails set.
            tvThankYouTitle.text = getText(R.string.confirmation_title_invoice_label)
            tvThankYouDescription.setVisible()
            tvThankYouDescription.text = getText(R.string.confirmation_invoice_title_label)
        }
    }

    override fun navigateHome() {
        binding.tvThankYouOpenPass.setGone()
    }

    override fun showSuccess() {
        binding.ivThankYouAddToWallet.setGone()
    }

    override fun showWarning() {
        binding.tvThankYouOpenPass.setVisible()
    }

    override fun showError(parkingPassLink: String) {
        // Opens the parking pass link in the in-app web view screen; reached from the open-pass
        // button through the presenter.
        startActivity(
            WebViewActivity.createParkingPassIntent(this, parkingPassLink)
        )
    }

    override fun hideKeyboard() {
        // Reveals the ok button, whose click goes to onCloseClick; the presenter calls this only
        // for subscriptions.
        binding.ok.visibility = View.VISIBLE
    }

    override fun showStatus() {
        binding.ivThankYouAddToWallet.setVisible()
    }

    override fun setButtons(increaseFlow: Boolean, addPrepaidCard: Boolean) {
        val confirmationIntent = MainActivity.createIntent(this@ThankYouActivity, increaseFlow, addPrepaidCard)
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, this one included,
        // so MainActivity becomes the only screen and back cannot return here.
        confirmationIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(confirmationIntent)
    }

    override fun dismiss() {
        // Shows the like dialog built in setupLikeDialog. The isShowing check keeps a second
        // delayed prompt from showing it again, and nothing happens if the dialog was never built.
        dialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    override fun showReference(pkPassLink: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Giving the pkpass MIME type lets an app registered for that type take the link.
            setDataAndType(Uri.parse(pkPassLink), "application/vnd.apple.pkpass")
        }
        try {
            startActivity(intent)
        } catch (e: Exception) {
            presenter.onPkPassError()
        }
    }

    override fun showDate(packageName: String) {
        try {
            // Tries the store app's market scheme first.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Reached when no app handles the market scheme; the same package's store page then
            // opens over the web.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun showMessage(feedbackEmail: String, messageRes: Int) {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            // The subject text comes from messageRes; the presenter passes
            // R.string.feedback_subject.
            data = Uri.parse("mailto:%s?subject=%s&".format(feedbackEmail, getString(messageRes)))
        }

        if (intent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.app_chooser_label)))
        }
    }

    override fun showPaymentMethod(time: ZonedDateTime) {
        // The time is formatted with the pattern from DateUtils.getTimePattern, placed into the
        // ticket caption string, and rendered as HTML.
        val dateFormatter = DateTimeFormatter.ofPattern(DateUtils.getTimePattern(this))
        val paymentMethodMessage =
            getString(R.string.confirmation_caption_text_label_ticket, dateFormatter.format(time))
        showHtmlInfo(paymentMethodMessage)
    }

    override fun close() {
        // Only finishes this screen without starting another one, so whatever was below it in the
        // back stack is shown again.
        finish()
    }

    override fun setEnabled() {
        binding.tvThankYouTitle.text = getText(R.string.confirmation_thankyou_free_exit_label)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        with(binding) {
            // btnThankYouClose and ok both end in presenter.onCloseClicked.
            btnThankYouClose.setOnClickListener(::onPrimaryButtonClick)
            tvThankYouOpenPass.setOnClickListener(::onOpenPassClick)
            tvThankYouPurchaseHistory.setOnClickListener(::onHomeClick)
            ivThankYouAddToWallet.setOnClickListener(::onAddToWalletClick)
            ok.setOnClickListener(::onCloseClick)
        }

        // Hidden only for invoice payments that are not subscriptions; see
        // shouldShowPurchaseHistory.
        binding.tvThankYouPurchaseHistory.setVisibleOrGone(shouldShowPurchaseHistory())
        binding.wvThankYouInfo.apply {
            // Transparent so the screen background shows behind the white text that showHtmlInfo
            // styles; JavaScript is enabled for the loaded HTML.
            setBackgroundColor(Color.TRANSPARENT)
            settings.javaScriptEnabled = true
        }
        // Built here, but shown only when the presenter's delayed prompt calls dismiss.
        setupLikeDialog()
    }

    private fun setupLikeDialog() {
        // A yes answer saves the prompt date and opens the feedback dialog; a no answer moves on
        // to the rating dialog.
        dialog = AskUserDialog(this, AskUserDialog.AskUserType.ASK_IF_USER_LIKES_APP).apply {
            // A tap outside does not close the dialog, so the user answers through its buttons.
            setCanceledOnTouchOutside(false)
            setListener(object : AskUserDialog.AskUserListener {
                override fun onPositive() {
                    showFeedbackDialogFrom(this@ThankYouActivity)
                    presenter.onLikedApp()
                }

                override fun onNegative() {
                    showRatingDialogFrom(this@ThankYouActivity)
                }
            })
        }
    }

    private fun showHtmlInfo(message: String) {
        // Wraps the message in a fixed head that centers the text and colors text and links white,
        // with no base URL or history URL.
        binding.wvThankYouInfo.loadDataWithBaseURL(
            null,
            "<head><style>body{text-align:center;color:white;}a{color:white}</style></head>" +
                    "<body>$message</body>",
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Both helpers only forward to the private dialog builders on the given activity.
     */
    private fun showFeedbackDialogFrom(thankYouActivity: ThankYouActivity) {
        thankYouActivity.showFeedbackDialog()
    }

    private fun showRatingDialogFrom(thankYouActivity: ThankYouActivity) {
        thankYouActivity.showRatingDialog()
    }

    private fun onPrimaryButtonClick(view: View) {
        with(binding) {
            presenter.onCloseClicked()
        }
    }

    private fun onOpenPassClick(view: View) {
        presenter.onOpenParkingPass()
    }

    private fun onHomeClick(view: View) {
        presenter.onOpenMainPage()
    }

    private fun onAddToWalletClick(view: View) {
        presenter.onAddToWallet()
    }

    private fun onCloseClick(view: View) {
        presenter.onCloseClicked()
    }

    /**
     * Does not call super, so back never just finishes this screen; the presenter sends the user
     * to MainActivity with a cleared task instead.
     */
    override fun onBackPressed() {
        presenter.handleBackPress()
    }

    override fun onDestroy() {
        // The dialogs are dismissed before super.onDestroy so no dialog window outlives the
        // activity; onViewDestroyed then clears any like prompt still pending.
        dialog?.dismiss()
        followUpDialog?.dismiss()
        super.onDestroy()
        presenter.onViewDestroyed()
    }

    /**
     * The like dialog, created once in onCreate.
     */
    private var dialog: AskUserDialog? = null

    /**
     * The feedback or rating dialog most recently shown, kept so onDestroy can dismiss it.
     */
    private var followUpDialog: AskUserDialog? = null

    private fun shouldShowPurchaseHistory(): Boolean {
        // Example: invoicePaymentIntent(context, false) yields TICKET from getPassType, so this
        // returns false; with true it returns true; parking and ticket intents always return true.
        return if (isInvoicePaymentFlow()) {
            getPassType(intent) == PassType.SUBSCRIPTION
        } else {
            true
        }
    }

    private fun showFeedbackDialog() {
        // Here a no answer triggers the feedback email and a yes answer does nothing.
        AskUserDialog(this, AskUserDialog.AskUserType.ASK_FOR_FEEDBACK).apply {
            setCanceledOnTouchOutside(false)
            setListener(object : AskUserDialog.AskUserListener {
                override fun onPositive() {
                    // Do nothing
                }

                override fun onNegative() {
                    presenter.onSendFeedback()
                }
            })
        }.also {
            followUpDialog = it
            it.show()
        }
    }

    private fun showRatingDialog() {
        // A yes answer resets the prompt state; a no answer saves the prompt date and opens the
        // store listing.
        AskUserDialog(this, AskUserDialog.AskUserType.ASK_FOR_RATING).apply {
            setCanceledOnTouchOutside(false)
            setListener(object : AskUserDialog.AskUserListener {
                override fun onPositive() {
                    presenter.onRatingDismissed()
                }

                override fun onNegative() {
                    presenter.onRateApp()
                }
            })
        }.also {
            followUpDialog = it
            it.show()
        }
    }

    companion object {
        private val TAG = ThankYouActivity::class.java.simpleName
        private const val EXTRA_PARKING_PASS_INFO = "EXTRA_PARKING_PASS_INFO"
        private const val EXTRA_TICKET_PASS_INFO = "EXTRA_TICKET_PASS_INFO"
        private const val EXTRA_IS_PREPAID_CARD = "EXTRA_IS_PREPAID_CARD"
        private const val EXTRA_INVOICE_PAYMENT_FLOW = "EXTRA_INVOICE_PAYMENT_FLOW"
        private const val EXTRA_SUBSCRIPTION_INFO = "EXTRA_SUBSCRIPTION_INFO"

        /**
         * getPassType treats the mere presence of this parcel extra as PARKING.
         */
        fun parkingPassIntent(
            context: Context,
            parkingPassInfo: ParkingPassParcel,
            prepaidCard: Boolean
        ): Intent {
            val parkingPassIntent = Intent(context, ThankYouActivity::class.java)
            parkingPassIntent.putExtra(EXTRA_PARKING_PASS_INFO, parkingPassInfo)
            parkingPassIntent.putExtra(EXTRA_IS_PREPAID_CARD, prepaidCard)
            return parkingPassIntent
        }

        fun ticketPassIntent(
            context: Context,
            ticketPassInfo: TicketPassParcel,
            prepaidCard: Boolean
        ): Intent {
            val ticketPassIntent = Intent(context, ThankYouActivity::class.java)
            ticketPassIntent.putExtra(EXTRA_TICKET_PASS_INFO, ticketPassInfo)
            ticketPassIntent.putExtra(EXTRA_IS_PREPAID_CARD, prepaidCard)
            return ticketPassIntent
        }

        /**
         * Carries no pass parcel, so isSubscription alone decides between SUBSCRIPTION and TICKET
         * in getPassType.
         */
        fun invoicePaymentIntent(context: Context, isSubscription: Boolean): Intent {
            return Intent(context, ThankYouActivity::class.java).apply {
                putExtra(EXTRA_INVOICE_PAYMENT_FLOW, true)
                putExtra(EXTRA_SUBSCRIPTION_INFO, isSubscription)
            }
        }

        fun getPassType(intent: Intent): PassType {
            // The checks run in order, so a parking extra wins over the subscription flag.
            // Example: invoicePaymentIntent(ctx, true) has no parking extra and a true flag,
            // giving SUBSCRIPTION; an intent with none of these extras falls through to TICKET.
            return when {
                intent.hasExtra(EXTRA_PARKING_PASS_INFO) -> PassType.PARKING
                intent.getBooleanExtra(EXTRA_SUBSCRIPTION_INFO, false) -> PassType.SUBSCRIPTION
                intent.hasExtra(EXTRA_TICKET_PASS_INFO) -> PassType.TICKET
                else -> PassType.TICKET
            }
        }
    }
}
