/*
 * Opens the debug menu's own launcher entry through Host, taps one of its two buttons and finds a
 * switch by the title shown in a recycler row. The tests then check the effect through the
 * feature-flag controller and the runtime override provider taken from Indigo.appDependencies. One
 * test opens the same page twice to see that a toggle outlives the screen it was made on. Another
 * builds SingleActivity straight from the launcher intent to see which splash it hosts.
 */
package com.evdatec.debugmenu

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Seed
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.domain.model.featureflag.DebugSettings
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.ui.activity.SingleActivity
import com.evdatec.ui.debugmenu.activity.DebugMenuActivity
import com.evdatec.ui.onboarding.OnboardingActivity
import com.evdatec.ui.splash.SplashFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The debug menu: its feature-flag overrides and its debug settings, and what the app then answers. */
@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read at each use, so the dependencies belong to the running test's application; Koin is
     * stopped after every test.
     */
    private val deps get() = Indigo.appDependencies

    @After
    fun stop() = stopKoin()

    /** Opens the debug menu from its launcher entry and, from it, the page behind one of its two buttons. */
    private fun page(button: Int): Activity {
        // The menu is found among the package's launcher activities by class name; single throws
        // unless exactly one entry matches.
        val entries = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        val entry = entries.single { it.activityInfo.name == DebugMenuActivity::class.java.name }.activityInfo
        // Host.open builds the menu as the system would and lets it settle before the button is
        // pressed.
        val menu = Host.open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(entry.packageName, entry.name))
        menu.findViewById<View>(button).performClick()
        // The tapped button starts the page as a new activity; settle builds it and returns it as
        // the top screen.
        return Host.settle()
    }

    /**
     * Only rows laid out as children of the recycler view are searched, so a title outside them
     * makes first throw NoSuchElementException.
     */
    private fun switchOf(screen: Activity, title: String): SwitchCompat {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        return rows.first { it.findViewById<TextView>(R.id.title).text == title }.findViewById(R.id.is_enabled)
    }

    @Test
    fun switchingTheNewSplashScreenOnInTheFeatureFlagsChangesWhatTheNextStartShows() {
        BackendServer.start()
        if (BackendServer.store().accounts.isEmpty()) Seed.fill(BackendServer.store())
        val flags = page(R.id.centered_button)
        assertFalse(switchOf(flags, FeatureFlag.NEW_SPLASH_SCREEN.title).isChecked)

        switchOf(flags, FeatureFlag.NEW_SPLASH_SCREEN.title).performClick()
        // Lets the click's work run on the looper before the controller is asked.
        Host.settle()

        assertTrue(deps.featureFlagController.isEnabled(FeatureFlag.NEW_SPLASH_SCREEN))
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Built directly rather than with Host.open, so the hosted fragment can be checked before
        // settle moves on to the next screen.
        val single = Robolectric.buildActivity(SingleActivity::class.java, launcher).setup().get()
        assertTrue(single.supportFragmentManager.findFragmentById(R.id.splash_fragment) is SplashFragment)
        // With the new splash on, the fragment routes a new user on, and settle builds and returns
        // that screen.
        assertTrue(Host.settle() is OnboardingActivity)
    }

    @Test
    fun aDebugSettingToggledStaysToggled() {
        // The debug settings sit behind the full button, and their rows are found by title just
        // like the flags.
        val title = DebugSettings.DEBUG_FIREBASE_FLAGS.title
        switchOf(page(R.id.full_button), title).performClick()
        Host.settle()

        // A second page, opened afresh, reads the stored state, so a checked switch here shows the
        // toggle outlasted the first page.
        assertTrue(switchOf(page(R.id.full_button), title).isChecked)
        assertTrue(deps.featureFlagController.isEnabled(DebugSettings.DEBUG_FIREBASE_FLAGS))
    }

    @Test
    fun anOverrideHoldsWhereTheRuntimeFlagsTakeTheFeatureAndAResetGivesTheDefaultBack() {
        // No page is opened first: the overrides are set on the provider directly.
        val controller = deps.featureFlagController
        val overrides = deps.runtimeFeatureFlagProvider
        assertFalse(controller.isEnabled(FeatureFlag.NEW_SPLASH_SCREEN))
        assertTrue(controller.isEnabled(FeatureFlag.SUBSCRIPTION_FLOW))

        overrides.setFeatureOverride(FeatureFlag.NEW_SPLASH_SCREEN, true)
        // Not one of the runtime flags: its default stands.
        overrides.setFeatureOverride(FeatureFlag.SUBSCRIPTION_FLOW, false)
        assertTrue(controller.isEnabled(FeatureFlag.NEW_SPLASH_SCREEN))
        assertTrue(controller.isEnabled(FeatureFlag.SUBSCRIPTION_FLOW))
        val listed = page(R.id.centered_button).findViewById<RecyclerView>(R.id.recycler_view)
        // The flags page lists one item, although overrides were set for two flags.
        assertEquals(1, listed.adapter!!.itemCount)

        // Setting the override back to false gives the default, off, again.
        overrides.setFeatureOverride(FeatureFlag.NEW_SPLASH_SCREEN, false)
        assertFalse(controller.isEnabled(FeatureFlag.NEW_SPLASH_SCREEN))
    }
}
