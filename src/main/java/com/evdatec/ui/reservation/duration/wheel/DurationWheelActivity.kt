/*
 * Runs a parking-duration screen where the user picks either a time increment on a wheel or an end
 * time on an until picker. Every user event goes to a presenter, and the presenter drives the
 * screen back through the override methods here. Input from the radio group, the two pickers, the
 * price-section buttons and both back paths reaches presenter methods. The presenter's calls
 * toggle views, configure the until picker, set activity results, or open the product chooser and
 * the main page. Quick park starts at the end of onCreate, after all listeners are bound, and only
 * when the launching intent carries the extra.
 */
package com.evdatec.ui.reservation.duration.wheel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.DurationWheelBinding
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setInvisible
import com.evdatec.core.extensions.setVisible
import com.evdatec.data.dto.api.reservation.response.TimeIncrementResponse
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.designsystem.view.durationpicker.DurationPicker
import com.evdatec.designsystem.view.durationpicker.DurationWheelPicker
import com.evdatec.domain.model.parking.ParkingSelectionMode
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.domain.model.reservation.TimeIncrementDataModel
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.reservation.productchooser.ProductChooserActivity
import com.evdatec.ui.widget.VerticalRadioGroup
import app.reservation.mapping.ReservationDataMapper2 as ReservationDataMapper
import org.threeten.bp.ZonedDateTime

class DurationWheelActivity : BaseActivity<DurationWheelPresenter>(), DurationWheelScreen {

    companion object {
        private val TAG = DurationWheelActivity::class.java.simpleName

        /**
         * Only the presence of this extra is checked, in startQuickParkIfRequested; its boolean
         * value is never read.
         */
        private const val EXTRA_QUICK_PARK_NOW = "EXTRA_QUICK_PARK_NOW"

        // Request code used when opening the product chooser
        private const val DIALOG_REQUEST_CODE = 200

        fun newIntent(context: Context): Intent = Intent(context, DurationWheelActivity::class.java)

        /**
         * An intent from here makes onCreate call presenter.onQuickParkNow once the views are
         * wired; a plain newIntent never does.
         */
        fun newQuickParkIntent(context: Context): Intent = Intent(context, DurationWheelActivity::class.java).apply {
            putExtra(EXTRA_QUICK_PARK_NOW, true)
        }

        val tag: String
            get() = TAG
    }

    /**
     * Inflation happens on first access, which is setContentView in onCreate; NONE skips locking
     * because the binding is only touched from UI callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { DurationWheelBinding.inflate(layoutInflater) }

    /**
     * The activity is passed as the screen, and the model comes from createModel, which reads the
     * app dependencies a second time.
     */
    override fun createPresenter(): DurationWheelPresenter {
        val app = Indigo.getAppDependencies()
        return DurationPresenter(
            this,
            createModel(),
            app.reservationManager,
            app.gson,
            app.appConfig
        )
    }

    override fun initViews() {
        initPresenter(this, TAG, DurationWheelPresenter.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar()

        // Listeners are bound before startQuickParkIfRequested, so quick-park callbacks from the
        // presenter find a fully wired screen.
        bindDurationTypeSelection()
        bindPickers()
        bindActionButtons()
        startQuickParkIfRequested()
    }

    private fun bindDurationTypeSelection() {
        binding.durationType.setOnClickListener(object : VerticalRadioGroup.ClickListener {
            override fun onClick(data: View) {
                // Only these two button ids map to a mode; a click on any other child is ignored.
                when (data?.id) {
                    R.id.timeIncrBtn -> presenter.onParkingModeSelected(ParkingSelectionMode.BY_DURATION)
                    R.id.untilBtn -> presenter.onParkingModeSelected(ParkingSelectionMode.PARK_UNTIL)
                }
            }
        })
    }

    private fun bindPickers() {
        binding.durationPickerUntil.setPickerListener(object : DurationPicker.PickerListener {
            override fun onPickerChanged() {
                // The value is read from the picker's toTime when the change fires; the callback
                // itself carries no time.
                presenter.onUntilTimeSelected(binding.durationPickerUntil.toTime)
            }
        })

        binding.durationPicker.setPickerListener(object : DurationWheelPicker.IncrementListener {

            override fun onIncrementSelected(timeIncrementResponse: TimeIncrementDataModel) {
                // The wheel emits the domain model, and the mapper turns it back into the response
                // type the presenter takes; showWheelIncrements maps the other way.
                presenter.onTimeIncrementSelected(ReservationDataMapper.timeIncrementResponseMapper.map(timeIncrementResponse))
            }
        })
    }

    private fun bindActionButtons() {
        binding.priceSection.primaryButton.setOnButtonClickListener { presenter.onPrimaryActionClicked() }
        // The secondary button, the toolbar back button and the system back all end in
        // presenter.onBackClicked.
        binding.priceSection.secondaryButton.setOnButtonClickListener { presenter.onBackClicked() }
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setBackButtonVisibility(true)
            setOnBackButtonClickListener { presenter.onBackClicked() }
            setToolbarTitle(getString(R.string.duration_select_parking_duration))
        }
    }

    private fun createModel(): DurationModel {
        val appComponent = Indigo.getAppDependencies()
        return DurationModel(
                appComponent.reservationsApi,
                appComponent.reservationManager,
                appComponent.accountManager,
                appComponent.analytics
        )
    }

    /**
     * Finishing here delivers whatever result closeWheelPicker or onWheelReset set earlier; with
     * neither, the caller sees the default result.
     */
    override fun openWheelPicker() = finish()

    /**
     * Only sets RESULT_OK and leaves the activity open; the presenter still has to trigger
     * openWheelPicker to close it.
     */
    override fun closeWheelPicker() = setResult(Activity.RESULT_OK)

    override fun onWheelReset() = setResult(Activity.RESULT_CANCELED)

    override fun showWheelHeader(reservationType: ReservationType, place: String?) {
        // The chooser is opened for a result under DIALOG_REQUEST_CODE, which onActivityResult
        // matches.
        val intent = ProductChooserActivity.createIntentWithParking(this, reservationType, place)
        startActivityForResult(intent, DIALOG_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the chooser reaches the presenter; a cancel is dropped, and super
        // runs in every case.
        if (requestCode == DIALOG_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onProductChooserResult()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showWheelSnackbar() {
        // The clear-task flags leave the main page as the only activity, so back from there does
        // not return to this screen.
        startActivity(MainActivity.createIntent(this, false).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }

    /**
     * Invisible keeps the price layout's space, so the picker area does not shift when
     * showWheelDuration shows it again.
     */
    override fun navigateToWheelNext() = binding.priceSection.priceLayout.setInvisible()

    override fun showWheelPrice(timeZoneId: String, startTime: Long, endTime: Int, offset: Int) {
        binding.durationPickerUntil.configure(timeZoneId, startTime, endTime, offset)
    }

    override fun showWheelDuration(price: String) {
        with(binding.priceSection) {
            priceLayout.setVisible()
            priceText.text = price
        }
    }

    override fun disableWheel() {
        with(binding.priceSection.primaryButton) {
            // The primary button's listener is replaced, not added, so after this a tap cancels;
            // showWheelProgress rebinds it to the primary action.
            setText(R.string.general_cancel_button_text)
            setOnButtonClickListener { presenter.onSecondaryActionClicked() }
        }
    }

    override fun showWheelSummary() {
        // Hides the wheel and shows its progress bar; showWheelAvailability reverses both.
        binding.durationPicker.setGone()
        binding.timeIncProgressBar.setVisible()
    }

    override fun showWheelTimeRange(selectedFromTime: ZonedDateTime, selectedToTime: ZonedDateTime, minFromTime: ZonedDateTime, minToTime: ZonedDateTime) {
        binding.durationPickerUntil.recomputeOptions(selectedFromTime, selectedToTime, minFromTime, minToTime)
    }

    override fun showWheelLocation(location: String?) {
        binding.priceSection.locationText.text = location
    }

    /**
     * Hides the whole mode selection and removes the by-duration option, leaving only the until
     * picker; hideWheelPreview does the mirror for the until option.
     */
    override fun showWheelHint() {
        binding.optionsTitle.setGone()
        binding.durationType.setGone()
        binding.durationPicker.setGone()

        binding.durationType.hideChildById(R.id.timeIncrBtn)
    }

    override fun showWheelProgress() {
        with(binding.priceSection.primaryButton) {
            setText(R.string.general_searching)
            setOnButtonClickListener { presenter.onPrimaryActionClicked() }
        }
    }

    override fun setWheelIndex(index: Int) {
        binding.priceSection.errorText.setVisible()
        // index is a string resource id, resolved with getString into the error text.
        binding.priceSection.errorText.text = getString(index)
    }

    override fun showWheelStartTime(parkingUpToTime: String) {
        AlertDialog.Builder(this)
        AlertDialog.Builder(this)
                .setTitle(R.string.out_of_hour_alert_title)
                .setMessage(getString(R.string.out_of_hours_alert_message, parkingUpToTime))
                .setPositiveButton(R.string.general_ok_button_text, { dialog, _ ->
                    presenter.onDialogDismissed()
                })
                .setOnDismissListener { presenter.onDialogDismissed() }
                .show()
    }

    /**
     * Resends the until picker's current toTime, as a picker change would, so the presenter
     * recomputes for it.
     */
    override fun showWheelEmpty() = presenter.onUntilTimeSelected(binding.durationPickerUntil.toTime)

    override fun showWheelTitle(errorMessage: String) {
        with(binding.priceSection) {
            errorText.setVisible()
            errorText.text = errorMessage
        }
    }

    /**
     * Shown by showWheelTitle or setWheelIndex and removed here; the text is kept but hidden.
     */
    override fun showWheelPreview() = binding.priceSection.errorText.setGone()

    override fun hideWheelPreview() {
        binding.optionsTitle.setGone()
        binding.durationType.setGone()
        binding.durationPickerUntil.setGone()
        binding.durationType.hideChildById(R.id.untilBtn)
    }

    /**
     * The price progress bar is shown here and hidden again, as invisible, by enableWheel.
     */
    override fun hideWheelHeader() = binding.priceSection.priceProgressBar.setVisible()

    override fun showWheelSelectionMode(mode: ParkingSelectionMode) {
        if (mode == ParkingSelectionMode.BY_DURATION) {
            binding.durationType.selectById(R.id.timeIncrBtn)
        } else {
            binding.durationType.selectById(R.id.untilBtn)
        }
        binding.durationType.setVisible()
        // Exactly one picker is visible per mode: PARK_UNTIL shows the until picker and removes
        // the wheel, and BY_DURATION does the reverse.
        binding.durationPickerUntil.visibility = if (mode == ParkingSelectionMode.PARK_UNTIL) View.VISIBLE else View.GONE
        binding.durationPicker.visibility = if (mode == ParkingSelectionMode.BY_DURATION) View.VISIBLE else View.GONE
    }

    override fun showWheelIncrements(incrementsList: ArrayList<TimeIncrementResponse>, selectedItem: TimeIncrementResponse) {
        binding.durationPicker.setVisible()
        with(binding.durationPicker) {
            // Each response, including the selected one, is mapped to the picker model, and the
            // list is copied into a new ArrayList.
            setIncrements(ArrayList(incrementsList.map { ReservationDataMapper.timeIncrementMapper.map(it) }), ReservationDataMapper.timeIncrementMapper.map(selectedItem))
        }
    }

    override fun showWheelMinutes(minutes: Int) {
        showMessageRes2(minutes)
    }

    override fun showWheelAvailability() {
        binding.durationPicker.setVisible()
        binding.timeIncProgressBar.setGone()
    }

    override fun resetWheel() {
        // Tapping OK dismisses the dialog, so onDialogDismissed runs from the button and again
        // from the dismiss listener; the presenter must tolerate the repeat.
        AlertDialog.Builder(this)
                .setTitle(R.string.error_message_name)
                .setMessage(R.string.general_error_message)
                .setPositiveButton(R.string.general_ok_button_text) { _, _ -> presenter.onDialogDismissed() }
                .setOnDismissListener { presenter.onDialogDismissed() }
                .show()
    }

    /**
     * super is not called, so back only closes the screen if the presenter leads to
     * openWheelPicker.
     */
    override fun onBackPressed() = presenter.onBackClicked()

    override fun setWheelButtonState(buttonState: ButtonUiState) = binding.priceSection.primaryButton.setButtonState(buttonState)

    override fun enableWheel() = binding.priceSection.priceProgressBar.setInvisible()

    private fun startQuickParkIfRequested() {
        // hasExtra is true even if the extra was stored as false.
        if (intent.hasExtra(EXTRA_QUICK_PARK_NOW)) {
            presenter.onQuickParkNow()
        }
    }
}
