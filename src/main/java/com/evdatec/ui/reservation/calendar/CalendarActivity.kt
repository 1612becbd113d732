/*
 * Shows a month calendar for picking a single check-in date or a date interval, passes each user
 * action to a CalendarPresenter, and turns the presenter's callbacks back into view changes.
 * onCreate inflates the binding and tells the presenter which subscription flow is active. It then
 * wires the toolbar, builds the CalendarAdapter, hands the presenter the selection type and then
 * any parking time passed in. Selection type, subscription flags and the starting parking time are
 * all read from the launching Intent, which the companion builders fill in. The chosen period goes
 * back to the caller as a ParkingTime under the same key it arrived with, and
 * getParkingTimeFromIntent reads it out again.
 */
package com.evdatec.ui.reservation.calendar

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.CalendarAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.dialog.TwoButtonDialog
import com.evdatec.ui.reservation.productchooser.ProductChooserActivity
import databinding.CalendarBinding
import org.threeten.bp.ZonedDateTime
import app.util2.DateUtils
import app.util2.LocaleUtils

class CalendarActivity : BaseActivity<CalendarPresenter>(), ReservationCalendarScreen, CalendarAdapter.CalendarListener {

    /** calendar selection type */
    private val selectionType: CalendarAdapter.CalendarSelectionType? get() {
        // Read on every access rather than cached. A missing extra, or one of another type, yields
        // null through the safe cast below, which leaves the screen without an adapter and without
        // a toolbar title.
        val argument = intent.getSerializableExtra(CALENDAR_SELECTION_TYPE_KEY)

        return argument as? CalendarAdapter.CalendarSelectionType
    }

    /** maximum days that user can select */
    private val maxSelectableDays: Int get() {
       // Either subscription flag lets the remote calendar config set the limit, and every other
       // flow is capped at 13 days. The value is evaluated on each read, so it follows the current
       // intent.
       return if (isSubscriptionFlow || isSubscriptionUpdateFlow) {
            Indigo.getAppDependencies().appConfigManager.config.getCalendarConfig().maxSelectableDays
        } else 13
    }
    /** calendar adapter */
    private var adapter: CalendarAdapter? = null

    /** currently shown two-button dialog */
    private var dialog: TwoButtonDialog? = null

    private fun formatDate(date: ZonedDateTime): String {
        // Gives an unpadded day, full month name and four-digit year, using the locale LocaleUtils
        // returns for the base context.
        return DateUtils.formatDateTime(date, "d MMMM yyyy", LocaleUtils.getLocale(baseContext))
    }

    /** binding for the calendar */
    private val binding: CalendarBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Inflated on first use without synchronisation, since only the main thread touches it.
        // setContentView in onCreate is the first use.
        CalendarBinding.inflate(layoutInflater)
    }

    /** presenter */
    private fun presenter() = presenter

    /** setup calendar */
    private fun setupAdapter() {
        // With no selection type nothing is built, so adapter stays null and the adapter callbacks
        // below do nothing.
        selectionType?.let {
            adapter = CalendarAdapter(it, maxSelectableDays, this)
            binding.calendar.adapter = adapter
            // The presenter learns the selection type here, before restoreParkingTime hands it any
            // starting period.
            presenter().setSelectionType(it)
        }
    }

    /** setup confirm button */
    private fun setupConfirmButton() {
        binding.continueButton.setOnButtonClickListener { presenter().onDoneClicked() }
    }

    private fun restoreParkingTime() {
        // Without this key, as when the screen is launched through createSelectionIntent or with a
        // null time, the presenter gets no starting period.
        if (intent.hasExtra(CALENDAR_PARKING_TIME_KEY)) {
            val parkingTime = intent.getSerializableExtra(CALENDAR_PARKING_TIME_KEY) as ParkingTime
            presenter().setParkingTime(parkingTime)
        }
    }

    /** setup toolbar */
    private fun setupToolbar() {
        updateToolbarTitle()
        binding.toolbar.apply {
            this.setBackButtonVisibility(true)
            this.setOnBackButtonClickListener {
                presenter().onBackPressed()
            }
            // The clear button is hidden only in the plain subscription flow. The subscription
            // update flow keeps it.
            setClearButtonVisibility(!isSubscriptionFlow)
            this.setOnClearButtonClickListener {
                presenter().onClearClicked()
            }
        }
    }

    /** update toolbar title */
    private fun updateToolbarTitle() {
        // A null selection type leaves the toolbar title unset.
        selectionType?.let {
            when (it) {
                CalendarAdapter.CalendarSelectionType.SINGLE -> {
                    binding.toolbar.setToolbarTitle(getString(R.string.calendar_choose_check_in))
                }
                CalendarAdapter.CalendarSelectionType.INTERVAL -> {
                    binding.toolbar.setToolbarTitle(getString(R.string.reservation_calendar_chose_period))
                }
            }
        }
    }

    /** presenter factory method */
    override fun createPresenter(): CalendarPresenter {
        // Builds the model from the shared app dependencies. The reservation manager goes both to
        // the interactor and directly to the presenter.
        val appDeps = Indigo.getAppDependencies()
        val interactor = CalendarRateInteractor(
                appDeps.reservationsApi,
                appDeps.reservationManager,
                appDeps.accountManager,
                appDeps.analytics
        )
        return CalendarPresenter2(this, interactor, appDeps.reservationManager, appDeps.appConfigManager)
    }

    /** show message from string resource */
    override fun scrollToMonth(titleId: Int) {
        // Resolves the string resource and shows it through showOrderError. The calendar position
        // is not changed.
        showOrderError(getString(titleId))
    }

    /** enable or disable the toolbar clear button */
    override fun setDateSelectionEnabled(enabled: Boolean) {
        if (enabled) {
            binding.toolbar.enableClearButton()
        } else {
            binding.toolbar.disableClearButton()
        }
    }

    /** initialise presenter */
    override fun initViews() {
        // Passes this screen's tag and the shared presenter tag to the BaseActivity presenter
        // setup.
        initPresenter(this, tag, CalendarPresenter.tag)
    }

    /** open product chooser for the reservation type */
    override fun showReservationType(reservationType: ReservationType) {
        // Started for result so that onActivityResult can report a completed choice back to the
        // presenter.
        val intent = ProductChooserActivity.createIntent(this, reservationType)
        startActivityForResult(intent, PRODUCT_CHOOSER_REQUEST_CODE)
    }

    /** set selection range */
    override fun highlightRange(startDate: ZonedDateTime, endDate: ZonedDateTime) {
        // Does nothing when setupAdapter built no adapter.
        adapter?.selectRange(startDate, endDate)
    }

    /** return chosen parking time as result */
    override fun setParkingTimeResult(startDate: ZonedDateTime, endDate: ZonedDateTime) {
        Intent().also {
            // Uses the same key as the launch extra, so getParkingTimeFromIntent on the caller
            // side reads this value. The screen stays open until something calls finish.
            it.putExtra(CALENDAR_PARKING_TIME_KEY, ParkingTime(startDate, endDate))
            setResult(Activity.RESULT_OK, it)
        }
    }

    /** set highlighted date */
    override fun highlightDate(startDate: ZonedDateTime) {
        adapter?.selectStart(startDate)
    }

    /** hide end date */
    override fun clearSelection() {
        // Only the end-date row is hidden, and the start date stays visible.
        binding.endDateLayout.setGone()
    }

    /** mark result as canceled */
    override fun showEmptyState() {
        // Sets a cancelled result without closing the screen.
        setResult(Activity.RESULT_CANCELED)
    }

    /** clear adapter selection */
    override fun showCalendarGrid() {
        adapter?.clearSelection()
    }

    /** scroll calendar to required month */
    override fun onMonthIndexFound(monthIndex: Int) {
        // Jumps straight to the month at this adapter position.
        binding.calendar.scrollToPosition(monthIndex)
    }

    /** date range selected */
    override fun onRangeSelected(startDate: ZonedDateTime, endDate: ZonedDateTime) {
        // Forwards the finished interval from the adapter to the presenter.
        presenter().onRangeChanged(startDate, endDate)
    }

    /** date selected */
    override fun onStartDateSelected(date: ZonedDateTime) {
        // Forwards a single tapped date, which can be the first half of an interval.
        presenter().onDateSelected(date)
    }

    /** start date selected */
    override fun showStartDate(startDate: ZonedDateTime) {
        with(binding) {
            startDateLayout.setVisible()
            startDateText.text = formatDate(startDate)
        }
    }

    /** end date selected */
    override fun showEndDate(endDate: ZonedDateTime) {
        with(binding) {
            endDateLayout.setVisible()
            endDateText.text = formatDate(endDate)
        }
    }

    /** hide start and end dates */
    override fun showTimeSlots() {
        with(binding) {
            startDateLayout.setGone()
            endDateLayout.setGone()
        }
    }

    /** show the two-button dialog */
    override fun showNoAvailability() {
        // Dismisses any dialog still open first, so replacing the reference never leaves an older
        // dialog showing without a handle.
        showDatePicker()

        dialog = TwoButtonDialog(this).apply {
            setPositiveAction {
                presenter().onPrimaryAction()
            }
            setNegativeAction {
                presenter().onSecondaryAction()
            }
            // Touching outside closes the dialog without running either action.
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    /** dismiss the two-button dialog */
    override fun showDatePicker() {
        // Keeps the reference after dismissing. With no dialog ever shown this does nothing.
        dialog?.apply {
            dismiss()
        }
    }

    /** set enabled state for button */
    override fun setContinueButtonState(buttonState: ButtonUiState) {
        binding.continueButton.setButtonState(buttonState)
    }

    /** show message text */
    override fun showTitle(message: String) {
        showOrderError(message)
    }

    /** close screen */
    override fun onPreviousMonth() {
        // Closes the activity.
        finish()
    }

    /** mark result as OK */
    override fun onNextMonth() {
        // Sets RESULT_OK with no data, which replaces any Intent stored earlier by
        // setParkingTimeResult.
        setResult(Activity.RESULT_OK)
    }

    override fun onBackPressed() {
        // The framework's back handling runs first, and the presenter is told afterwards.
        super.onBackPressed()
        presenter().onBackPressed()
    }


    /** set up screen content */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaches the binding's views before the presenter and setup calls touch them.
        setContentView(binding.root)

        // Both flags come from the launching intent and default to false.
        presenter().onViewCreated(
                isSubscriptionFlow = isSubscriptionFlow,
                isSubscriptionUpdateFlow = isSubscriptionUpdateFlow
        )
        setupToolbar()

        setupAdapter()

        setupConfirmButton()

        // Runs after setupAdapter, so the presenter already has the selection type when the period
        // arrives.
        restoreParkingTime()
    }

    /** is flow started by subscription */
    private val isSubscriptionFlow: Boolean get() {
        // Defaults to false when the extra is absent, as with createSelectionIntent.
        return intent.getBooleanExtra(CALENDAR_IS_SUBSCRIPTION_FLOW_KEY, false)
    }

    /** is flow started by subscription update */
    private val isSubscriptionUpdateFlow: Boolean get() {
        return intent.getBooleanExtra(CALENDAR_IS_SUBSCRIPTION_UPDATE_FLOW_KEY, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the product chooser reaches the presenter. Cancels and
        // other request codes go straight to the superclass.
        if (requestCode == PRODUCT_CHOOSER_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            presenter().onProductChosen()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun navigateToDurationStep() {
        // The positive button and cancelling both close the calendar, and no result is set here.
        AlertDialog.Builder(this)
                .setTitle(R.string.seasonticket_purchase_abonnement_dialog_title)
                .setMessage(R.string.seasonticket_purchase_abonnement_dialog_body)
                .setPositiveButton(R.string.button_activate) { dialog_, _ ->
                    dialog_?.dismiss()
                    finish()
                }
                .setOnCancelListener {
                    finish()
                }
                .create().show()
    }

    companion object {
        /** request code for starting activity for result */
        private const val PRODUCT_CHOOSER_REQUEST_CODE = 224
        /**
         * Intent extra keys. The parking time key doubles as the key of the returned result.
         */
        private const val CALENDAR_SELECTION_TYPE_KEY = "CALENDAR_SELECTION_TYPE_KEY"
        /** holds the chosen parking time */
        private const val CALENDAR_PARKING_TIME_KEY = "CALENDAR_PARKING_TIME_KEY"
        private const val CALENDAR_IS_SUBSCRIPTION_FLOW_KEY = "CALENDAR_IS_SUBSCRIPTION_FLOW_KEY"
        private const val CALENDAR_IS_SUBSCRIPTION_UPDATE_FLOW_KEY = "CALENDAR_IS_SUBSCRIPTION_UPDATE_FLOW_KEY"

        /** create intent for activity */
        fun createSelectionIntent(context: Context, calendarSelectionType: CalendarAdapter.CalendarSelectionType): Intent {
            // Adds no subscription flags or parking time, so both flags read as false and the
            // 13-day limit applies.
            return Intent(context, CalendarActivity::class.java).apply {
                putExtra(CALENDAR_SELECTION_TYPE_KEY, calendarSelectionType)
            }
        }

        fun createIntentWithOptions(
                context: Context,
                calendarSelectionType: CalendarAdapter.CalendarSelectionType,
                time: ParkingTime?,
                isSubscriptionFlow: Boolean = false,
                isSubscriptionUpdateFlow: Boolean = false
        ): Intent {
            return Intent(context, CalendarActivity::class.java).apply {
                putExtra(CALENDAR_SELECTION_TYPE_KEY, calendarSelectionType)
                putExtra(CALENDAR_IS_SUBSCRIPTION_FLOW_KEY, isSubscriptionFlow)
                putExtra(CALENDAR_IS_SUBSCRIPTION_UPDATE_FLOW_KEY, isSubscriptionUpdateFlow)

                // A null time leaves the key absent, so restoreParkingTime skips it.
                time?.let {
                    putExtra(CALENDAR_PARKING_TIME_KEY, it)
                }
            }
        }

        /** get parking time from bundle */
        private fun getParkingTimeFromBundle(bundle: Bundle): ParkingTime? {
            // A missing key gives null through the nullable cast.
            return bundle.getSerializable(CALENDAR_PARKING_TIME_KEY) as ParkingTime?
        }

        /** try get chosen start and end date time */
        fun getParkingTimeFromIntent(intent: Intent?): ParkingTime? {
            // A null intent, or one without extras, gives null.
            return intent?.extras?.let {
                getParkingTimeFromBundle(it)
            }
        }
    }

    /** screen tag */
    private val tag = CalendarActivity::class.java.simpleName
}
