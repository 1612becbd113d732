/*
 * Two parcelable loader states, emitted by the splash view model and rendered by the fragment.
 */
package com.evdatec.ui.splash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SplashScreenState : Parcelable {
    @Parcelize object Loading :SplashScreenState()
    @Parcelize object Ready :SplashScreenState()
}
