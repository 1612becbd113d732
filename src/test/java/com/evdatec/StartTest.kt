package com.evdatec

import com.evdatec.ui.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The start as the README runs it: a new user goes from the launcher to the onboarding pages. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun launcherRoutesANewUserToOnboarding() {
        val shown = Host.launch()
        assertTrue(shown.javaClass.name, shown is OnboardingActivity)
    }
}
