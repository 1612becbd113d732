/*
 * Display operations for the account page, mostly show and hide pairs for its profile, vehicles,
 * credit cards, preferences and promotions sections and for the login and sign-out buttons.
 */
package com.evdatec.ui.accountpage;

import com.evdatec.designsystem.view.button.ButtonUiState;

public interface AccountPageView {

	void showProgress();

	void hideSignOutButton();

	void showAccountName(String name);

	void hideProfileSection();

	void showProfileSection();

	void hideVehiclesSection();

	void showVehiclesSection();

	void hideCreditCardsSection();

	void showCreditCardsSection();

	void showPreferencesSection();

	void hidePreferencesSection();

	void showPromotionsSection();

	void hidePromotionsSection();

	void showLoginButton();

	void hideLoginButton();

	void hideLazQrSection();

	void showErrorRes(int titleRes);

	void showErrorMessage(String message);

	/**
	 * The sign-out button's look comes from a design-system ButtonUiState, while setSignOutEnabled
	 * takes a separate plain enabled flag.
	 */
	void setSignOutButtonState(ButtonUiState state);

	void setSignOutEnabled(boolean enabled);

	void showMessageRes(int messageRes);

	void setNotificationsVisible(boolean visible);

	void setAppVersionText(String text);

	void showSignOutButton();
}
