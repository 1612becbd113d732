/*
 * Robolectric tests of the Boleto billing form, which the purchase screen opens for the seeded
 * account once that account carries a CNPJ. Each test starts the in-memory backend, adds the
 * document properties to the stored account, reaches the purchase screen, opens the form, fills it
 * and submits. The tests then check the form and the reservation manager's state. The store is
 * shared through BackendServer, so every test ends by stopping Koin and resetting it.
 */
package com.evdatec.purchase

import android.app.Activity
import android.view.View
import android.widget.ListView
import backend.BackendServer
import backend.Seed
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.edittext.SignUpInputTextField
import com.evdatec.domain.model.account.Boleto
import com.evdatec.model.parcel.location.BrazilState
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import com.evdatec.ui.mypurchase.boleto.BoletoPaymentInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Boleto billing data, as the purchase screen opens it (openBoletoInfo, request 600) for an
 * account with a company number (CNPJ).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class BoletoTest {

    @After
    fun stop() {
        // Koin is started again for each test's app, so the previous context has to be closed
        // first.
        stopKoin()
        // The store outlives a test, and properties added to the account here must not reach the
        // next one.
        BackendServer.store().reset()
    }

    @Test
    fun billingDataBecomesThePurchasePaymentMethod() {
        val (purchase, form) = boletoForm()
        // The document number comes pre-filled from the CustomerDocumentNumber property that
        // boletoForm puts on the account.
        assertEquals(CNPJ, field(form, R.id.document_number_field).getText())
        // Each pair is a field id and its text, typed into the form's view tree through its decor
        // view.
        listOf(R.id.zip_code_field to "01310-100", R.id.street_field to "Avenida Paulista", R.id.street_number_field to "1578",
            R.id.district_field to "Bela Vista", R.id.city_field to "São Paulo").forEach { (id, text) -> Screen.type(form.window.decorView, id, text) }
        // The state field takes no typing; clicking its edit text opens a picker screen, which
        // Host.settle returns as the screen in front.
        field(form, R.id.state_field).getEditText()!!.performClick()
        val picker = Host.settle()
        val list = picker.findViewById<ListView>(R.id.list_view)
        // The row for São Paulo is built straight from the adapter at the enum's ordinal, and its
        // rc_item is clicked; the Boleto later holds "SP" for it.
        list.adapter.getView(BrazilState.SAO_PAULO.ordinal, null, list).findViewById<View>(R.id.rc_item).performClick()
        // Choosing a state closes the picker and leaves the form in front.
        assertEquals(form, Host.back(picker))
        Screen.tap(form, R.id.submit_button)
        Host.settle()
        assertTrue(form.isFinishing)
        assertEquals(purchase, Host.back(form))
        // The cast fails the test if the reservation's payment method is anything other than a
        // Boleto.
        val boleto = Indigo.getAppDependencies().reservationManager().reservation.parkingPaymentMethod as Boleto
        assertEquals(listOf(CNPJ, "01310-100", "Avenida Paulista", "1578", "Bela Vista", "São Paulo", "SP"),
            with(boleto) { listOf(documentNr, zipCode, street, streetNr, district, city, state) })
        // The screen's texts are the failure message, so a missing label shows what was there
        // instead.
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).contains("Pay by Boleto"))
    }

    @Test
    fun wrongCnpjAndMissingAddressAreShownAndNothingIsKept() {
        val (_, form) = boletoForm()
        // This number differs from the valid CNPJ only in its last digit, and the form rejects it.
        Screen.type(form.window.decorView, R.id.document_number_field, "11.222.333/0001-82")
        Screen.tap(form, R.id.submit_button)
        Host.settle()
        // The form stays open, and the errors for the wrong CNPJ and the empty ZIP code and state
        // show at once.
        assertFalse(form.isFinishing)
        assertTrue(Host.texts(form).toString(), Host.texts(form).containsAll(listOf("CNPJ is not valid.", "Enter the ZIP code.", "Enter the state.")))
        // Nothing reaches the reservation while the form has errors.
        assertNull(Indigo.getAppDependencies().reservationManager().reservation.boletoInfo)
    }

    @Test
    fun anAccountWithoutCnpjGetsNoForm() {
        // No CNPJ properties are added here, so openBoletoInfo opens nothing and the purchase
        // screen stays in front.
        val purchase = PurchaseTest.purchase() as MyPurchaseActivity
        purchase.openBoletoInfo()
        assertEquals(purchase, Host.settle())
    }

    /**
     * The backend has to be started and seeded before the account's detail can take the two
     * properties, and this all happens before the app is driven to the purchase screen.
     */
    private fun boletoForm(): Pair<Activity, Activity> {
        BackendServer.start()
        Seed.fill(BackendServer.store())
        with(BackendServer.store().accountByEmail(Seed.EMAIL).detail) {
            addProperty("CustomerDocumentType", "CNPJ")
            addProperty("CustomerDocumentNumber", CNPJ)
        }
        val purchase = PurchaseTest.purchase() as MyPurchaseActivity
        purchase.openBoletoInfo()
        val form = Host.settle()
        // The first of the pair is the purchase screen, the second the form it opened.
        assertTrue(form is BoletoPaymentInfoActivity)
        return purchase to form
    }

    private fun field(form: Activity, id: Int) = form.findViewById<SignUpInputTextField>(id)

    private companion object {
        // This is the valid number the account gets, and the one the form and the Boleto are
        // expected to show.
        const val CNPJ = "11.222.333/0001-81"
    }
}
