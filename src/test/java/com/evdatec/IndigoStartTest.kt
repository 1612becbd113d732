/*
 * Checks that launching the application under Robolectric ran its start-up. It asserts that the
 * app is the Indigo singleton, that Koin and appDependencies hand out the same AccountApi and
 * PreferenceStore, and that logging, cookies, the font, Realm, location and vector drawables are
 * set up.
 */
package com.evdatec

import android.util.TypedValue
import androidx.appcompat.app.AppCompatDelegate
import api.AccountApi
import backend.BackendServer
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/**
 * The application the manifest names, as the host builds it: every step of onCreate has run.
 */
@RunWith(RobolectricTestRunner::class)
class IndigoStartTest {

    @Before
    fun startBackend() {
        BackendServer.start()
    }

    @After
    fun stopDependencies() {
        // startKoin fails while a context is running, so Koin is stopped for the next test's
        // onCreate.
        stopKoin()
    }

    @Test
    fun onCreateRunsEveryStep() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Indigo)
        assertSame(app, Indigo.getInstance())

        // Koin runs with the account service that the app component hands out too.
        val koin = GlobalContext.get()
        assertSame(koin.get<AccountApi>(), Indigo.appDependencies.accountApi)
        assertSame(koin.get<PreferenceStore>(), Indigo.appDependencies.preferenceStore)

        // Logging, cookies, theme font, Realm, location and vector drawables.
        assertTrue(Timber.treeCount > 0)
        assertNotNull((app as Indigo).cookieJar)
        // One object serves as both, so cookies set through either are seen by the other.
        assertSame(app.cookieJar, app.cookieManager)
        val font = TypedValue()
        app.theme.resolveAttribute(R.attr.appFontPath, font, true)
        assertEquals("fonts/app_regular.ttf", font.string.toString())
        // open throws if the font file the theme names is not among the assets.
        app.assets.open(font.string.toString()).close()
        assertTrue(ViewPump.get().interceptors.any { it is CalligraphyInterceptor })
        // getDefaultInstance fails unless Realm was initialised with a default configuration.
        Realm.getDefaultInstance().close()
        assertNotNull(app.gpsLocationManager)
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled())
    }
}
