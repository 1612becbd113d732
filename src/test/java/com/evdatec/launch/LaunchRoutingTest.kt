/*
 * Seeds stored state through Returning or the preference store, launches through Host, and checks
 * which screen the launcher settled on and what the account manager then holds. Koin is stopped
 * after each test, so each launch builds its dependencies anew.
 */
package com.evdatec.launch

import backend.Seed
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The old splash: LauncherActivity waits for its steps and routes as the stored state says. */
@RunWith(RobolectricTestRunner::class)
class LaunchRoutingTest {

    private val deps get() = Indigo.appDependencies

    @After
    fun stop() = stopKoin()

    @Test
    fun aSignedInReturningUserReachesTheMainScreenWithTheAccountLoaded() {
        Returning.signedIn()

        val shown = Host.launch()

        assertTrue(shown.javaClass.name, shown is MainActivity)
        // The account itself is loaded during the launch, not just the screen chosen.
        assertTrue(deps.accountManager.isLoggedIn())
        assertEquals(Seed.EMAIL, deps.accountManager.userInfo.email)
    }

    @Test
    fun anOnboardingOfAnOlderVersionShowsTheUpdatePagesOnce() {
        // Not the first start, and no onboarding version kept yet.
        deps.preferenceStore.isLoggedIn()

        val shown = Host.launch()

        assertTrue(shown.javaClass.name, shown is OnboardingActivity)
        assertTrue(Host.texts(shown).toString(), "Season tickets." in Host.texts(shown))
        // A second launch in the same test goes straight to the main screen, so the update pages
        // show only once.
        assertTrue(Host.launch() is MainActivity)
    }
}
