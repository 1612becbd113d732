/*
 * Robolectric tests of the Park-You-Go dialog fragment, which the purchase screen's
 * park_you_go_button opens. parkYouGo reaches the purchase screen, taps that button, and looks the
 * fragment up by its tag. One test reads the dialog's QR image back with ZXing and expects the
 * seeded account's key, then closes the dialog with its primary button. The other empties the
 * account's cards and expects the secondary button to open the add-card screen.
 */
package com.evdatec.purchase

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import backend.Seed
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import com.evdatec.ui.dialog.parkyougo.ParkYouGoDialogFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Park-You-Go on the purchase screen of Covent Garden (which takes pay-as-you-go), as "park again" opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class ParkYouGoTest {

    @After
    fun stop() {
        // Koin and the shared backend store are cleared after every test.
        stopKoin()
        BackendServer.store().reset()
    }

    @Test
    fun parkYouGoShowsTheAccountsCode() {
        val dialog = parkYouGo()
        val image = dialog.requireView().findViewById<ImageView>(R.id.qr_code_iv)
        // The cast holds only if the image was set as a bitmap drawable.
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // The array holds one ARGB int per pixel; for example, a 300 by 300 bitmap gives 90,000.
        val pixels = IntArray(bitmap.width * bitmap.height)
        // The pixels are copied row by row with a stride of the bitmap's width, the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // HybridBinarizer turns the luminance into black and white for the QR reader, which throws
        // if it finds no code.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(BackendServer.store().accountByEmail(Seed.EMAIL).accountKey, code.text)
        Screen.tap(dialog.requireView(), R.id.primary_button)
        Host.settle()
        // Either flag is accepted, because a dismissed fragment first reports isRemoving and then
        // no longer reports isAdded.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    @Test
    fun withoutACardTheDialogLeadsToAddingOne() {
        // The store is seeded here so the account exists and its cards can be emptied before the
        // purchase screen is reached.
        Seed.fill(BackendServer.store())
        BackendServer.store().accountByEmail(Seed.EMAIL).cards.clear()
        val dialog = parkYouGo()
        Screen.tap(dialog.requireView(), R.id.secondary_button)
        assertTrue(Host.settle() is AccountAddCreditCardActivity)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    private fun parkYouGo(): ParkYouGoDialogFragment {
        val purchase = PurchaseTest.purchase()
        Screen.tap(purchase, R.id.park_you_go_button)
        Host.settle()
        // The cast fails the test if no fragment carries the dialog's tag.
        return (purchase as FragmentActivity).supportFragmentManager.findFragmentByTag(ParkYouGoDialogFragment.tag) as ParkYouGoDialogFragment
    }
}
