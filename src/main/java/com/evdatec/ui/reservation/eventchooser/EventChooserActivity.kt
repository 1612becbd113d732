/*
 * Hosts the event chooser screen. It builds the presenter from a model and the car park id in its
 * launch intent, turns presenter calls into view changes, and sends button, list and calendar
 * input back to the presenter. The EventChooserScreen method names often differ from what the
 * methods do, so read each body before relying on a name. A range picked in CalendarActivity comes
 * back through onActivityResult as a ParkingTime.
 */
package com.evdatec.ui.reservation.eventchooser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.EventAdapter
import com.evdatec.adapter.CalendarAdapter
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.event.Event
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.reservation.calendar.CalendarActivity
import databinding.EventChooserBinding
import ticket.format.DateRangeFormatter

class EventChooserActivity : BaseActivity<EventChooserPresenter2>(), EventChooserScreen, EventAdapter.Listener {

  private val binding by lazy(LazyThreadSafetyMode.NONE) { EventChooserBinding.inflate(layoutInflater) }
  private var eventAdapter: EventAdapter? = null

  override fun createPresenter(): EventChooserPresenter2 {
    // Null when the launching intent lacks the extra; the presenter then never starts an event
    // search.
    val carParkId = intent.getStringExtra(EXTRA_CAR_PARK_ID)
    val appDependencies = Indigo.getAppDependencies()
    // The presenter also implements EventChooserView, the type the model casts its view to when a
    // request finishes.
    return EventChooserPresenterImpl(
      this,
      EventChooserModelImpl(
        appDependencies.reservationService,
        appDependencies.accountManager,
        appDependencies.analytics
      ),
      carParkId,
      appDependencies.reservationManager
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setContentView must run before the setup calls below; the lazy binding is inflated on first
    // access and shared by them.
    setContentView(binding.root)
    setupToolbar()
    setupRecycler()
    setupButtons()
  }

  override fun setEventButtonState(state: ButtonUiState) {
    binding.confirmButton.setButtonState(state)
  }

  override fun resetEventChooser() {
    // Shows the generic error message; reached on a failed request or an error that maps to blank
    // text.
    showMessageRes2(R.string.error_generic)
  }

  override fun initViews() {
    initPresenter(this, TAG, EventChooserPresenter2.tag())
  }

  override fun showEventSpinner() {
    // Opens the calendar in interval mode; the chosen range returns in onActivityResult under
    // REQUEST_CODE_CALENDAR_EVENT.
    startActivityForResult(
      CalendarActivity.createSelectionIntent(this, CalendarAdapter.CalendarSelectionType.INTERVAL),
      REQUEST_CODE_CALENDAR_EVENT
    )
  }

  override fun hideEventSpinner() = with(binding) {
    // Empty-result state: the list is hidden and the no-results text takes its place.
    eventChooserList.setGone()
    eventChooserInfo.text = getString(R.string.reservation_event_no_results)
    eventChooserInfo.setVisible()
  }

  override fun showEventHeader() = showMessageRes2(R.string.error_no_internet)

  override fun hideEventHeader() {
    // Empties the list when the range changes, so no event from the previous range stays
    // selectable.
    eventAdapter?.clear()
  }

  override fun showEventName(errorMessage: String) = showOrderError(errorMessage)

  override fun onEventSelected(event: Event) {
    (presenter as EventChooserPresenter2).onEventHighlighted(event)
  }

  override fun showEventEmpty() {
    // Closes the screen; the presenter sets the result code first, so it is delivered with this
    // finish.
    finish()
  }

  override fun showParkingTime(parkingTime: ParkingTime) {
    // The button text changes only when both ends of the range are set; a half-filled ParkingTime
    // leaves it as it was.
    letIfBothNotNull(parkingTime.chosenFromDateTime, parkingTime.chosenToDateTime) { start, end ->
      binding.calendarButton.setSelectedText(
        DateRangeFormatter.formatRange(this, start, end)
      )
    }
  }

  override fun clearEventSelection() {
    // RESULT_OK tells the caller that a rate was stored on the reservation.
    setResult(Activity.RESULT_OK)
  }

  override fun navigateToEventDetails() {
    // Hides the loading indicator; the presenter calls this in every response path.
    binding.eventChooserLoading.setGone()
  }

  override fun showEventOptions(eventList: List<Event>) {
    binding.eventChooserList.setVisible()
    eventAdapter?.setEvents(eventList)
  }

  override fun showEventPrice() {
    // Cancelled result, set before the back press finishes the screen.
    setResult(Activity.RESULT_CANCELED)
  }

  override fun showEventDate() = with(binding) {
    // Loading state: the info text is hidden while a request runs.
    eventChooserInfo.setGone()
    eventChooserLoading.setVisible()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled calendar results and other request codes are ignored, so the current range is
    // kept.
    if (requestCode == REQUEST_CODE_CALENDAR_EVENT && resultCode == Activity.RESULT_OK) {
      handleCalendarResult(data)
    }
  }

  private fun handleCalendarResult(intent: Intent?) {
    // A missing or unreadable time in the result is dropped without telling the presenter.
    val time = CalendarActivity.getParkingTimeFromIntent(intent) ?: return
    (presenter as EventChooserPresenter2).onTimeSelected(time)
  }

  private fun setupToolbar() = with(binding.toolbar) {
    setBackButtonVisibility(true)
    setOnBackButtonClickListener { onBackClicked() }
    setToolbarTitle(getString(R.string.reservation_event_navigation))
  }

  private fun setupRecycler() = with(binding.eventChooserList) {
    setHasFixedSize(true)
    // The activity is passed as both adapter arguments, including as the EventAdapter.Listener
    // that receives onEventSelected.
    eventAdapter = EventAdapter(this@EventChooserActivity, this@EventChooserActivity)
    adapter = eventAdapter
  }

  private fun setupButtons() = with(binding) {
    // The adapter's current selection, possibly null, is read at click time rather than cached
    // here.
    confirmButton.setOnButtonClickListener { (presenter as EventChooserPresenter2).onEventConfirmed(eventAdapter?.getSelectedEvent()) }
    // The first action opens the calendar; the second clears the range and reloads events without
    // dates.
    calendarButton.setActions(
      { (presenter as EventChooserPresenter2).onCalendarRequested() },
      { (presenter as EventChooserPresenter2).onTimeCleared() }
    )
  }

  private fun onBackClicked() {
    (presenter as EventChooserPresenter2).onBackPressed()
  }

  companion object {
    private val TAG = EventChooserActivity::class.java.simpleName
    private const val EXTRA_CAR_PARK_ID = "extra:car_park_id"
    private const val REQUEST_CODE_CALENDAR_EVENT = 1450

    fun createIntent(context: Context, carParkId: String): Intent =
      Intent(context, EventChooserActivity::class.java).apply {
        // The id is read back in createPresenter.
        putExtra(EXTRA_CAR_PARK_ID, carParkId)
      }
  }
}
