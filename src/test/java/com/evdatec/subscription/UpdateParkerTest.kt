/*
 * Drives the parker edit screen under Robolectric in two ways: once through sign-in, the Activity
 * tab and a pass row, and once by building the screen's intent straight from a pass model made
 * here. After that, the tests check what the backend store holds. editFromActivityTab and open are
 * the two ways in, and submit presses the action button and settles, so checks always run after
 * the work the press started. The tests share the store through BackendServer.store(), and the
 * validation test edits the seed subscription's member objects in place. Koin is stopped after
 * each test.
 */
package com.evdatec.subscription

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import activities.ActivitiesPage
import backend.BackendServer
import backend.ParkingSeed
import backend.Subscriptions
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.designsystem.view.IndigoSwitch
import com.evdatec.designsystem.view.edittext.EditTextWithError
import com.evdatec.domain.model.subscription.MemberProductDomainModel
import com.evdatec.domain.model.subscription.ProductDomainModel
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel
import com.evdatec.domain.model.subscription.VehiclePassInfoDomainModel
import com.evdatec.ui.updateparker.UpdateParkerActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A pass's parker updated from the pass's row in the Activity tab, and the checks made before it is sent. */
@RunWith(RobolectricTestRunner::class)
class UpdateParkerTest {

    /**
     * Koin's context is global to the process, so stopping it after each test lets the next test's
     * application start its own.
     */
    @After
    fun stop() = stopKoin()

    /** The edit screen of a pass of the seed subscription, opened by its intent. */
    private fun open(member: Subscriptions.Member): Activity {
        // A member without a vehicle id gets a null list here, which orEmpty() below turns into no
        // vehicles; that is how the bare member reaches the vehicle error.
        val vehicles = member.vehicleId?.let { listOf(VehiclePassInfoDomainModel(it, member.plate, member.color, member.model, member.make, null)) }
        // Arguments follow MemberProductDomainModel's constructor order; the flag computed as
        // member.firstName == null is true only for a member with no first name, such as the bare
        // member in the last test.
        val pass = MemberProductDomainModel(member.id, "24/7 parking", "ALLDAY", "RP1101A1", "Monthly", "", null,
            member.firstName, member.lastName, member.firstName == null, member.selfService, member.email, vehicles.orEmpty(), false, false)
        // The info carries ParkingSeed.SUBSCRIPTION, the id the tests later look up in the store
        // to read the members back.
        val info = UpdateParkerPassInfoDomainModel(ParkingSeed.SUBSCRIPTION, "a0L00001101", "Trafalgar Square Car Park",
            ProductDomainModel("24/7 parking", "ALLDAY", "Monthly"), pass)
        // The intent holds the whole info object, so the screen opens without any navigation; the
        // test that uses this signs in first on its own.
        return Host.open(UpdateParkerActivity.buildIntent(RuntimeEnvironment.getApplication(), info))
    }

    private fun submit(screen: Activity) {
        // button_action is passed whole to SubscriptionSteps.press, and the settle that follows
        // runs the work the press started before anything reads the screen or the store.
        SubscriptionSteps.press(screen.findViewById(R.id.button_action))
        Host.settle()
    }

    /** Signs in and taps through the Activity tab to the edit screen of the seed pass. */
    private fun editFromActivityTab(): Activity {
        // Each step settles before the next lookup, because the tab, the switch state and the list
        // are only built after that posted work has run.
        val main = SubscriptionSteps.signIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.myActivity
        Host.settle()
        // The switch is set unchecked before the pager is searched, and the list is then taken
        // from the page tagged ActivitiesPage.ACTIVE.
        main.findViewById<IndigoSwitch>(R.id.flow_switch).setChecked(false)
        Host.settle()
        val list = main.findViewById<ViewGroup>(R.id.subscription_view_pager).findViewWithTag<ViewGroup>(ActivitiesPage.ACTIVE)
            .findViewById<RecyclerView>(R.id.my_activities_sub_recycler_view)
        // Rows may come after one settle, so Host.until waits for the first row to exist.
        Host.until { list.childCount > 0 }
        val row = list.getChildAt(0)
        // Clicking the row shows its nested pass list; the wait below needs exactly one pass, so a
        // seed with more members would stop here.
        row.performClick()
        val passes = row.findViewById<RecyclerView>(R.id.rv_subscription_item_member_products)
        Host.until { passes.isShown && passes.childCount == 1 }
        val pass = passes.getChildAt(0)
        // The label joins the member's name and plate, which proves the single pass is the seed
        // member before it is edited.
        assertEquals("Sam Driver (LN21 ABC)", pass.findViewById<TextView>(R.id.tv_subscription_member_name_and_plate).text.toString())
        // shown must find exactly one visible view labelled "Edit parker", or single() throws.
        SubscriptionSteps.tap(SubscriptionSteps.shown(pass, "Edit parker").single())
        // The activity that Host.settle() returns after the tap must be the edit screen.
        val screen = Host.settle()
        assertTrue(screen is UpdateParkerActivity)
        return screen
    }

    @Test
    fun aParkerIsUpdatedFromTheirPassInTheActivityTab() {
        val screen = editFromActivityTab()
        // Only the first name and email change, so the plate and selfService checks below show the
        // untouched fields survive the update.
        screen.findViewById<EditTextWithError>(R.id.et_first_name).setText("Samuel")
        screen.findViewById<EditTextWithError>(R.id.et_update_parker_email_address).setText("samuel.driver@example.com")
        submit(screen)
        // Waiting for isFinishing orders the store read after the screen has closed on success.
        Host.until { screen.isFinishing }

        // single() also shows the update replaced the member's values rather than adding a second
        // member.
        val member = BackendServer.store().subscriptions.subscription(ParkingSeed.SUBSCRIPTION).members.single()
        assertEquals(listOf("Samuel", "samuel.driver@example.com", "LN21 ABC", true),
            listOf(member.firstName, member.email, member.plate, member.selfService))
    }

    @Test
    fun aFailedUpdateLeavesSubmitOnForARetry() {
        val screen = editFromActivityTab()
        screen.findViewById<EditTextWithError>(R.id.et_first_name).setText("Samuel")
        // The backend property is changed only after the screen is open, so sign-in and loading
        // are unaffected and only the submit is sent to port 1, which is expected to fail.
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1/")
        submit(screen)
        // A message marks the failure; then the inner button of button_action must still be
        // enabled and the screen still open.
        Host.until { SubscriptionSteps.message() != null }
        assertTrue(screen.findViewById<View>(R.id.button_action).findViewById<View>(R.id.button).isEnabled)
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun aParkerNeedsNamesAVehicleAndForSelfServiceAnEmail() {
        SubscriptionSteps.signIn()
        val subscription = BackendServer.store().subscriptions.subscription(ParkingSeed.SUBSCRIPTION)
        // A member with only an id has no names, email or vehicle, so one submit must raise all
        // three required-field errors.
        val free = Subscriptions.Member().apply { id = "MEM8002" }
        subscription.members += free
        val added = open(free)
        submit(added)
        // The list of texts is the assertion message, so a failure shows what the screen did
        // display.
        assertTrue(Host.texts(added).toString(), Host.texts(added).containsAll(
            listOf("First name is required.", "Last name is required.", "Select at least one vehicle.")))
        added.finish()

        // apply clears the email on the store's own first member, whose self-service flag stays
        // on, so only the email check is left to fail after a first name is typed.
        val member = subscription.members.first().apply { email = null }
        val selfService = open(member)
        selfService.findViewById<EditTextWithError>(R.id.et_first_name).setText("Samuel")
        submit(selfService)
        assertTrue(Host.texts(selfService).toString(), Host.texts(selfService).contains("Enter a valid e-mail address."))
        // Both members still hold the nulls they were given, and the next line shows the typed
        // name never reached the store, so neither refused submit changed anything.
        assertEquals(listOf(null, null), listOf(free.firstName, member.email))
        assertTrue(member.firstName != "Samuel")
    }
}
