/*
 * Runs the screen for extending an existing parking reservation: the reservation id arrives as an
 * intent extra, the user picks a new end time on a duration picker, and a button confirms the
 * extension. User actions go to the presenter made in createPresenter, which is handed a model
 * built from the app's dependencies. The ActivitiesExtendView callbacks only change the binding:
 * texts, visibility, the extend button's loading and enabled state, and whether the picker wheels
 * respond. finishScreen, retryLoad and clearInputs move the screen between busy, blocked and
 * editable states.
 */
package com.evdatec.ui.activitiespage.extend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.designsystem.view.durationpicker.DurationSinglePicker
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.dialog.SingleButtonDialog
import app.ui.binding.ExtendParkingBinding
import org.threeten.bp.ZonedDateTime as DateTime
import app.util2.DateUtils
import app.util2.LocaleUtils

class ExtendParkingActivity :
    BaseActivity<ExtendParkingPresenter>(),
    ActivitiesExtendView,
    SingleButtonDialog.SingleButtonListener {

    companion object {

        /**
         * Passed to initPresenter together with the presenter's own tag.
         */
        private val LOG_TAG: String? = ExtendParkingActivity::class.java.simpleName

        /**
         * The id is stored under "parking_reservation", the same key that loadReservation checks
         * and reads.
         */
        fun createIntent(context: Context, reservationId: String): Intent {
            val intent = Intent(context, ExtendParkingActivity::class.java)
            intent.putExtra("parking_reservation", reservationId)
            return intent
        }

    }

    /**
     * Inflated on first access. NONE skips synchronisation, so the binding is meant to be touched
     * only from the thread that first reads it, here onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ExtendParkingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches the lazily inflated layout, so the setup calls below configure views that are
        // already on screen.
        setContentView(binding.root)

        setupToolbar()
        loadReservation()
        setupDurationPicker()

        // A tap only asks the presenter to confirm. Button and picker states change later through
        // view callbacks such as dismissDialog or finishScreen.
        binding.extendButton.setOnButtonClickListener {
            getPresenter().confirmExtension()
        }
    }

    private fun loadReservation() {
        // Without the extra no load is requested, and the schedule, price and plate texts stay as
        // in the layout.
        if (intent.hasExtra("parking_reservation")) {
            getPresenter().loadReservation(
                intent.getStringExtra(
                    "parking_reservation"
                )
            )
        }
    }

    private fun setupDurationPicker() {
        // Every time chosen on the wheels is forwarded as a full end date-time, with no filtering
        // at this level.
        binding.durationPicker.setPickerListener(object : DurationSinglePicker.PickerListener {
            override fun onTimeSelected(dateTime: DateTime) {
                getPresenter().setEndDateTime(dateTime)
            }
        })
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setCloseButtonVisibility(true)
            setOnCloseButtonClickListener { finish() }
            setToolbarTitle(getString(R.string.extend_picker_title))
        }
    }

    override fun initViews() {
        initPresenter(this, LOG_TAG, ExtendParkingPresenter.getTag())
    }

    override fun createPresenter(): ExtendParkingPresenter {
        // The payment flow is created from the reservation service and account manager first,
        // because it is one of the model's constructor arguments.
        val appComponent = Indigo.getAppDependencies()
        val paymentTransaction = appComponent.paymentServiceProvider.createPaymentFlow(
            appComponent.reservationService(),
            appComponent.accountManager()
        )
        return ExtendPresenter(
            this,
            ExtendParkingModel(
                appComponent.pelraZo(),
                appComponent.reservationService(),
                paymentTransaction,
                appComponent.accountManager(),
                DateUtils.getDateTimePattern(baseContext),
                LocaleUtils.getLocale(baseContext),
                Handler(),
                appComponent.analytics()
            )
        )
    }

    // region ActivitiesExtendView methods

    override fun hideKeyboard() {
        // Only reveals the extension content. Nothing here touches the soft keyboard.
        binding.extensionContent.visibility = View.VISIBLE
    }

    override fun showRequiredMessage(messageRes: Int) {
        showMessageRes2(messageRes)
    }

    override fun showErrorMessage(cardLast4: String) {
        binding.paymentCardText.text = getString(R.string.activity_mobile_chose_accnt_error, cardLast4)
    }

    override fun submitAmendment() {
        binding.apply {
            // INVISIBLE keeps the space of the two price texts in the layout, while GONE collapses
            // the total row.
            currentPriceText.visibility = View.INVISIBLE
            newPriceText.visibility = View.INVISIBLE
            totalPriceLabel.visibility = View.GONE
            totalPriceText.visibility = View.GONE
        }
    }

    override fun showTitle(errorMessage: String) = showOrderError(errorMessage)

    override fun showPaymentOption(extendedMinDateTime: DateTime, timeZoneId: String) {
        // Pushes the given date-time and zone id into the picker.
        binding.durationPicker.setEndDateTime(extendedMinDateTime, timeZoneId)
    }

    override fun showTimeError(parkingLocation: String) {
        binding.parkingLocationText.text = parkingLocation
    }

    override fun showDateError(price: String) {
        binding.apply {
            // Fills the price into the string resource and reveals the text, which submitAmendment
            // may have hidden.
            newPriceText.text = getString(R.string.current_schedule_balance_payment_error_2, price)
            newPriceText.visibility = View.VISIBLE
        }
    }

    override fun showWarning(price: String) {
        binding.currentPriceText.apply {
            text = getString(R.string.current_balance_schedule_warning, price)
            visibility = View.VISIBLE
        }
    }

    override fun dismissDialog() {
        binding.apply {
            // Shows the button as loading and disabled and freezes the wheels, so no new end time
            // can be chosen meanwhile. clearInputs undoes both.
            extendButton.setButtonState(
                ButtonUiState.Builder()
                    .setLoading(true)
                    .setEnabled(false)
                    .build()
            )
            durationPicker.disableWheels()
        }
    }

    override fun showProgressLabel(price: String) {
        binding.totalPriceText.apply {
            text = price
            visibility = View.VISIBLE
        }
        binding.totalPriceLabel.visibility = View.VISIBLE
    }

    override fun showRange(startDateTime: String, endDateTime: String) {
        binding.apply {
            // The text is replaced by line one and then line two is appended, so calling this
            // again does not stack old schedules.
            scheduleText.text = getString(
                R.string.current_and_schedule_line1,
                startDateTime
            )

            scheduleText.append("\n" + getString(
                R.string.current_and_schedule_line2,
                endDateTime
            ))
        }
    }

    override fun onConfirmed() {
        finish()
    }

    override fun showDialogMessage(parkingLicense: String) {
        binding.licensePlateText.text = parkingLicense
    }

    override fun navigateToPayment() {
        // Disabled but not loading. retryLoad uses this state while its dialog is shown.
        binding.extendButton.setButtonState(
            ButtonUiState.Builder()
                .setLoading(false)
                .setEnabled(false)
                .build()
        )
    }

    override fun finishScreen() {
        binding.apply {
            extendButton.setButtonState(
                ButtonUiState.Builder()
                    .setLoading(true)
                    .setEnabled(false)
                    .build()
            )

            // The price rows are hidden here, and clearInputs does not show them again.
            submitAmendment()
            extensionContent.visibility = View.INVISIBLE
            statusMessage.text = getString(R.string.reservation_updating_title)
            statusMessage.visibility = View.VISIBLE
        }
    }

    /**
     * The dialog reports back to this activity as its SingleButtonListener, and touching outside
     * it does not close it.
     */
    override fun retryLoad() {
        navigateToPayment()

        val dialog = SingleButtonDialog(this)
        dialog.setListener(this)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun clearInputs() {
        binding.apply {
            // Returns to the editable state: the button is enabled and idle, the status message is
            // removed, the content is shown and the wheels respond again.
            extendButton.setButtonState(
                ButtonUiState.Builder()
                    .setLoading(false)
                    .setEnabled(true)
                    .build()
            )
            statusMessage.visibility = View.GONE
            extensionContent.visibility = View.VISIBLE
            durationPicker.enableWheels()
        }
    }

    // endregion

}
