package com.evdatec.launch

import app.config.Backend
import backend.BackendServer
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.ui.mainpage.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The launcher's error path: every step fails to reach the backend, and the launcher still routes
 * (a class of its own: the account service the app builds keeps its address for the process).
 */
@RunWith(RobolectricTestRunner::class)
class LauncherOfflineTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun withTheBackendOutOfReachTheLauncherStillRoutes() {
        Returning.user()
        BackendServer.start()
        System.setProperty(Backend.PROPERTY, "http://127.0.0.1:1/")
        val app = RuntimeEnvironment.getApplication()

        val shown = Host.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        assertTrue(shown.javaClass.name, shown is MainActivity)
        assertFalse(Indigo.appDependencies.accountManager.isLoggedIn())
    }
}
