/*
 * Launches a new user, who lands on the onboarding pager, and taps its buttons with a Host.settle
 * after each tap. texts draws a frame first so the pager shows the page it is on. The tests tell
 * pages apart by a known text, check which screen the last page's buttons open, and compare the
 * analytics events logged, in order.
 */
package com.evdatec.launch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.onboarding.OnboardingActivity
import com.evdatec.ui.signup.userinfo.SignUpInfoActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The onboarding pages a new user is routed to: next, back, skip, log in and sign up. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @After
    fun stop() = stopKoin()

    /**
     * Returns the settled top screen; a tap that only turns the page leaves the onboarding
     * activity on top.
     */
    private fun tap(activity: Activity, id: Int): Activity {
        activity.findViewById<View>(id).performClick()
        return Host.settle()
    }

    /** A design-system button takes its clicks on the button inside it. */
    private fun tapButton(activity: Activity, id: Int): Activity {
        activity.findViewById<View>(id).findViewById<View>(R.id.button).performClick()
        return Host.settle()
    }

    /** The texts on the screen once a frame is drawn (the pager scrolls to its page when drawn). */
    private fun texts(activity: Activity): List<String> {
        val root = activity.window.decorView
        // The window must already be laid out, since a width or height of zero makes createBitmap
        // throw.
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        return Host.texts(activity)
    }

    private fun events() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.map { it.name }

    @Test
    fun aNewUserPagesThroughToSignUp() {
        val onboarding = Host.launch()
        assertTrue(onboarding is OnboardingActivity)
        assertTrue(texts(onboarding).toString(), "Welcome." in texts(onboarding))

        // From the first page, skip_button brings up "Offers." and continue_button brings
        // "Welcome." back.
        tap(onboarding, R.id.skip_button)
        assertTrue(texts(onboarding).toString(), "Offers." in texts(onboarding))
        tap(onboarding, R.id.continue_button)
        assertTrue("Welcome." in texts(onboarding))
        // Three skips from the first page reach the last page, the one with the sign-up button.
        repeat(3) { tap(onboarding, R.id.skip_button) }
        assertTrue(texts(onboarding).toString(), "Sign up" in texts(onboarding))

        val signUp = tapButton(onboarding, R.id.second_button)

        assertTrue(signUp.javaClass.name, signUp is SignUpInfoActivity)
        // Only the continue tap logged an event; the skips logged none.
        assertEquals(listOf("onboarding_pressed_continue"), events())
    }

    @Test
    fun logInOpensTheLoginScreenAndSkipTheMainScreen() {
        val onboarding = Host.launch()
        repeat(3) { tap(onboarding, R.id.skip_button) }

        assertTrue(tapButton(onboarding, R.id.first_button) is LoginActivity)
        // login_button is tapped on the onboarding activity, which still sits under the login
        // screen, and it leads to the main screen.
        assertTrue(tap(onboarding, R.id.login_button) is MainActivity)
        assertEquals(listOf("onboarding_skipped", "onboarding_pressed_login"), events())
    }
}
