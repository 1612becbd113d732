package com.evdatec.launch

import backend.BackendServer
import backend.Seed
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.ui.activity.SingleActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.onboarding.OnboardingActivity
import com.evdatec.ui.splash.SplashFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The new splash: with NEW_SPLASH_SCREEN on, SingleActivity hosts SplashFragment, which routes. */
@RunWith(RobolectricTestRunner::class)
class NewSplashTest {

    @Before
    fun newSplash() {
        BackendServer.start()
        if (BackendServer.store().accounts.isEmpty()) Seed.fill(BackendServer.store())
        // Set before any activity is built, so the launch already sees the flag on.
        Indigo.appDependencies.runtimeFeatureFlagProvider.setFeatureOverride(FeatureFlag.NEW_SPLASH_SCREEN, true)
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theSplashFragmentRoutesANewUserToOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

        // Built directly rather than with Host.open, so the fragment is checked before settle
        // moves past the splash.
        val single = Robolectric.buildActivity(SingleActivity::class.java, launcher).setup().get()

        assertTrue(single.supportFragmentManager.findFragmentById(R.id.splash_fragment) is SplashFragment)
        // settle picks up the onboarding screen the splash fragment starts, then builds it and
        // returns it.
        assertTrue(Host.settle() is OnboardingActivity)
    }

    @Test
    fun theSplashFragmentLoadsTheAccountOfASignedInUserAndOpensTheMainScreen() {
        // The signed-in state is stored after the flag is set and before the launch reads it.
        Returning.signedIn()

        val shown = Host.launch()

        assertTrue(shown.javaClass.name, shown is MainActivity)
        assertEquals(Seed.EMAIL, Indigo.appDependencies.accountManager.userInfo.email)
    }
}
