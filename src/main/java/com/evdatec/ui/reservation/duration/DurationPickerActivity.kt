/*
 * Hosts the reservation duration picker and relays its events to a DurationPresenter2 built from
 * app dependencies with a DurationRateModel. onCreate inflates the binding and wires the toolbar,
 * picker, buttons and late-pay tooltip, and only then calls onViewCreated, so the presenter starts
 * with listeners in place. The next button's click target switches with state: showProgress routes
 * it to onRangeChanged and hideProgress to onRangeConfirmed, both reading the picker's times at
 * click time. Products are chosen in ProductChooserActivity for a result, an OK result is
 * forwarded as onProductChosen, and the dialogs report closing through onPickerDismissed.
 */
package com.evdatec.ui.reservation.duration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.ActivityDurationPickerBinding
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.extensions.toggleVisibility
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.designsystem.view.durationpicker.DurationPicker
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.reservation.productchooser.ProductChooserActivity
import org.threeten.bp.ZonedDateTime

class DurationPickerActivity : BaseActivity<DurationPresenter>(), ReservationDurationScreen {

    /**
     * Inflated on first access, which is setContentView in onCreate; no locking is used since
     * activity callbacks run on the main thread.
     */
    private val binding: ActivityDurationPickerBinding
        by lazy(LazyThreadSafetyMode.NONE) {
            ActivityDurationPickerBinding.inflate(layoutInflater)
        }

    /**
     * The model gets the API, reservation, account and analytics services from the app-wide
     * dependency holder; createPresenter calls this.
     */
    private fun createModel(): ReservationDurationPresenter {
        val dependencies = Indigo.getAppDependencies()
        return DurationRateModel(
            dependencies.getApiService(),
            dependencies.getReservationManager(),
            dependencies.getAccountManager(),
            dependencies.getAnalytics())
    }

    override fun setNextButtonState(buttonState: ButtonUiState) {
        binding.priceSection.nextButton.setButtonState(buttonState)
    }

    /**
     * Checking state: the label reads as checking, and a click sends the picker's current range to
     * onRangeChanged.
     */
    override fun showProgress() {
        binding.apply {
            priceSection.nextButton.setText(R.string.reservation_continue_button_checking)
            priceSection.nextButton.setOnButtonClickListener {
                getPresenter().onRangeChanged(
                    durationPicker.fromTime, durationPicker.toTime)
            }
        }
    }

    /**
     * Confirmed state: the normal label returns, and a click commits the picker's current range
     * through onRangeConfirmed.
     */
    override fun hideProgress() {
        binding.apply {
            priceSection.nextButton.setText(R.string.reservation_continue_button)
            priceSection.nextButton.setOnButtonClickListener {
                getPresenter().onRangeConfirmed(
                    durationPicker.fromTime, durationPicker.toTime)
            }
        }
    }

    override fun createPresenter(): DurationPresenter {
        val dependencies = Indigo.getAppDependencies()

        return DurationPresenter2(
            this,
            createModel(),
            dependencies.getReservationManager(),
            dependencies.getGson())
    }

    override fun showTimeRange(
        selectedFromTime: ZonedDateTime,
        selectedToTime: ZonedDateTime,
        minFromTime: ZonedDateTime,
        minToTime: ZonedDateTime
    ) {
        binding.durationPicker.recomputeOptions(
            selectedFromTime, selectedToTime, minFromTime, minToTime)
    }

    override fun showNoDuration() {
        // Forwards the current picker times as if the user had just moved the picker, like the
        // listener in setupPicker.
        binding.apply {
            getPresenter().onIntervalPicked(
                durationPicker.fromTime, durationPicker.toTime)
        }
    }

    override fun showSummary(
        reservationType: ReservationType,
        startDate: String?,
        endDate: String?,
        availabilityRequestSignature: String?
    ) {
        // The request code lets onActivityResult pick out the product chooser's reply.
        startActivityForResult(
            ProductChooserActivity.createIntentWithParking(
                this,
                reservationType,
                availabilityRequestSignature,
                startDate,
                endDate),
            REQUEST_CODE_PRODUCT)
    }

    override fun showPriceSummary(
        timeZoneId: String,
        dateMillis: Long,
        stepMinutes: Int,
        stepCount: Int
    ) {
        // Time zone, base time in millis, step size in minutes and step count go straight to the
        // picker's configure.
        binding.durationPicker.configure(timeZoneId, dateMillis, stepMinutes, stepCount)
    }

    override fun showParkingName(name: String?) {
        binding.priceSection.parkingNameText.text = name
    }

    override fun showCurrency(errorMessage: String) {
        // showCurrency and showDurationMinutes share the same errorText, made visible here and
        // hidden again by showEditMode.
        binding.priceSection.apply {
            errorText.visibility = View.VISIBLE
            errorText.text = errorMessage
        }
    }

    override fun showDurationMinutes(messageRes: Int) {
        binding.priceSection.apply {
            errorText.visibility = View.VISIBLE
            errorText.setText(messageRes)
        }
    }

    /**
     * openTimeWheel closes the screen, while closeTimeWheel and showReservationDetails only set an
     * OK or cancelled result that is delivered when the activity finishes.
     */
    override fun openTimeWheel() = finish()

    override fun closeTimeWheel() = setResult(Activity.RESULT_OK)

    override fun initViews() {
        // Registers the presenter under this activity's tag together with the tag from
        // DurationPresenter.getTag.
        initPresenter(this, TAG, DurationPresenter.getTag())
    }

    override fun showAvailability() {
        binding.priceSection.availabilityText.visibility = View.VISIBLE
    }

    override fun showReservationDetails() = setResult(Activity.RESULT_CANCELED)

    override fun navigateToProducts() {
        // INVISIBLE keeps the price area's space in the layout; showLocation makes it visible
        // again with a price.
        binding.priceSection.priceContainer.visibility = View.INVISIBLE
    }

    /**
     * The activity finishes once the message's callback runs.
     */
    override fun showOverlapWarning() = showMessageRes(R.string.reservation_choices_not_available) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK reply to the product request reaches the presenter; super still receives
        // every result.
        if ((requestCode == REQUEST_CODE_PRODUCT) && (resultCode == Activity.RESULT_OK)) {
            getPresenter().onProductChosen()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        setupPicker()
        setupButtons()
        setupLatepayInfo()

        getPresenter().onViewCreated()
    }

    override fun showDurationHint() {
        binding.durationLatepayInfoContainer.setVisible()
    }

    override fun showLocation(price: String) {
        binding.priceSection.apply {
            priceText.text = price
            priceContainer.visibility = View.VISIBLE
        }
    }

    override fun resetDuration() {
        // Both the accept button and the dismiss listener call onPickerDismissed, so closing the
        // dialog by back or an outside tap also reaches the presenter.
        AlertDialog.Builder(this)
            .setTitle(R.string.duration_no_availability_error_title)
            .setMessage(R.string.duration_no_availability_error_message)
            .setPositiveButton(R.string.duration_no_availability_error_accept) { _, _ ->
                getPresenter().onPickerDismissed()
            } .setOnDismissListener {
                getPresenter().onPickerDismissed()
            }
            .show()
    }

    override fun showEditMode() {
        binding.priceSection.apply {
            errorText.visibility = View.GONE
        }
    }

    override fun clearDurationSelection() {
        binding.priceSection.availabilityText.visibility = View.INVISIBLE
    }

    override fun showStartTime(parkingUpToTime: String) {
        // Same dialog pattern as resetDuration, with the given time inserted into the message.
        AlertDialog.Builder(this)
            .setTitle(R.string.duration_not_available_error_title)
            .setMessage(getString(R.string.duration_not_available_error_message, parkingUpToTime))
            .setPositiveButton(R.string.duration_no_availability_error_accept) { _, _ ->
                getPresenter().onPickerDismissed()
            } .setOnDismissListener {
                getPresenter().onPickerDismissed()
            }
            .show()
    }

    private fun setupButtons() = binding.apply {
        // Starts the next button in the checking state that sends onRangeChanged.
        showProgress()

        priceSection.cancelButton.setOnButtonClickListener {
            getPresenter().onCancelled()
        }

        // The tooltip button toggles the late-pay tooltip, while the info button in
        // setupLatepayInfo only hides it.
        tooltipButton.setOnClickListener {
            durationLatepayTooltip.toggleVisibility()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setBackButtonVisibility(true)
            // Back in the toolbar cancels through the presenter, the same as the cancel button.
            setOnBackButtonClickListener {
                getPresenter().onCancelled()
            }
            setToolbarTitle(getString(R.string.reservation_duration_title))
        }
    }

    private fun setupPicker() = binding.apply {
        // Every picker change sends the new range to onIntervalPicked.
        durationPicker.setPickerListener(object : DurationPicker.PickerListener {
            override fun onPickerChanged() {
                getPresenter().onIntervalPicked(
                    durationPicker.fromTime, durationPicker.toTime)
            }
        })
    }

    private fun setupLatepayInfo() {
        binding.latepayInfoButton.setOnClickListener {
            binding.durationLatepayTooltip.setGone()
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the product chooser's reply.
         */
        private const val REQUEST_CODE_PRODUCT = 201
        private val TAG = DurationPickerActivity::class.java.simpleName

        fun createIntent(context: Context): Intent =
            Intent(context, DurationPickerActivity::class.java)
    }
}
