/*
 * Lists the four destinations the splash view model can emit, each handled by the exhaustive when
 * in the fragment's navigateTo.
 */
package com.evdatec.ui.splash

sealed class SplashRoutableScreen {
    object MainScreen : SplashRoutableScreen()
    object OnboardingMainScreen : SplashRoutableScreen()
    object OnboardingPromoScreen : SplashRoutableScreen()
    object MissingAccountInformationScreen : SplashRoutableScreen()
}
