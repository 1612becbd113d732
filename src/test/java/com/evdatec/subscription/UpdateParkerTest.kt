package com.evdatec.subscription

import android.app.Activity
import backend.BackendServer
import backend.ParkingSeed
import backend.Subscriptions
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.designsystem.view.edittext.EditTextWithError
import com.evdatec.domain.model.subscription.MemberProductDomainModel
import com.evdatec.domain.model.subscription.ProductDomainModel
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel
import com.evdatec.domain.model.subscription.VehiclePassInfoDomainModel
import com.evdatec.ui.updateparker.UpdateParkerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A pass's parker updated from the pass's edit screen, and the checks made before it is sent. */
@RunWith(RobolectricTestRunner::class)
class UpdateParkerTest {

    @After
    fun stop() = stopKoin()

    /** The edit screen of a pass of the seed subscription, as the subscriptions list opens it. */
    private fun open(member: Subscriptions.Member): Activity {
        val vehicles = member.vehicleId?.let { listOf(VehiclePassInfoDomainModel(it, member.plate, member.color, member.model, member.make, null)) }
        val pass = MemberProductDomainModel(member.id, "24/7 parking", "ALLDAY", "RP1101A1", "Monthly", "", null,
            member.firstName, member.lastName, member.firstName == null, member.selfService, member.email, vehicles.orEmpty(), false, false)
        val info = UpdateParkerPassInfoDomainModel(ParkingSeed.SUBSCRIPTION, "a0L00001101", "Trafalgar Square Car Park",
            ProductDomainModel("24/7 parking", "ALLDAY", "Monthly"), pass)
        return Host.open(UpdateParkerActivity.buildIntent(RuntimeEnvironment.getApplication(), info))
    }

    private fun submit(screen: Activity) {
        SubscriptionSteps.press(screen.findViewById(R.id.button_action))
        Host.settle()
    }

    @Test
    fun aParkersNameIsUpdated() {
        SubscriptionSteps.signIn()
        val member = BackendServer.store().subscriptions.subscription(ParkingSeed.SUBSCRIPTION).members.single()
        val screen = open(member)
        screen.findViewById<EditTextWithError>(R.id.et_first_name).setText("Samuel")
        submit(screen)
        Host.until { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertEquals(listOf("Samuel", "LN21 ABC", true), listOf(member.firstName, member.plate, member.selfService))
    }

    @Test
    fun aParkerNeedsNamesAVehicleAndForSelfServiceAnEmail() {
        SubscriptionSteps.signIn()
        val subscription = BackendServer.store().subscriptions.subscription(ParkingSeed.SUBSCRIPTION)
        val free = Subscriptions.Member().apply { id = "MEM8002" }
        subscription.members += free
        val added = open(free)
        submit(added)
        assertTrue(Host.texts(added).toString(), Host.texts(added).containsAll(
            listOf("First name is required.", "Last name is required.", "Select at least one vehicle.")))
        added.finish()

        val member = subscription.members.first().apply { email = null }
        val selfService = open(member)
        selfService.findViewById<EditTextWithError>(R.id.et_first_name).setText("Samuel")
        submit(selfService)
        assertTrue(Host.texts(selfService).toString(), Host.texts(selfService).contains("Enter a valid e-mail address."))
        assertEquals(listOf(null, null), listOf(free.firstName, member.email))
        assertTrue(member.firstName != "Samuel")
    }
}
