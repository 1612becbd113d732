package com.evdatec.launch

import android.location.Location
import backend.BackendServer
import backend.Seed
import com.evdatec.CallRecorder
import com.evdatec.Indigo
import com.google.android.gms.location.LocationServices
import org.robolectric.RuntimeEnvironment

/** The states a user comes back to the app in, set the way the app itself sets them. */
object Returning {

    /** Not the first start, and the onboarding of the current version seen. */
    fun user() {
        val prefs = Indigo.appDependencies.preferenceStore
        // The launcher's first-start read, which clears the flag.
        prefs.isLoggedIn()
        prefs.setVersion(Indigo.appDependencies.managerProvider.settingsManager.getOnBoardingVersion())
    }

    /** A returning user signed in as the seed account: the launcher loads that account. */
    fun signedIn() {
        BackendServer.start()
        if (BackendServer.store().accounts.isEmpty()) Seed.fill(BackendServer.store())
        user()
        CallRecorder.call { Indigo.appDependencies.accountApi.login(Seed.EMAIL, Seed.PASSWORD, "en", it) }
    }

    /** Moves the device to a place, and has the app's location tracker take a fix there. */
    fun standAt(latitude: Double, longitude: Double) {
        val place = Location("test")
        place.latitude = latitude
        place.longitude = longitude
        LocationServices.getFusedLocationProviderClient(RuntimeEnvironment.getApplication()).setMockLocation(place)
        Indigo.getInstance().gpsLocationManager.restart()
    }
}
