/*
 * User events of the account page: clicks on its help, legal, vehicle, credit card, QR code,
 * profile, preferences, promotions, sign-out and version entries, back navigation, and window
 * attachment.
 */
package com.evdatec.ui.accountpage;

public interface AccountPageEvents {

	void onHelpClicked();

	void onRetryClicked();

	void onTermsClicked();

	void onPrivacyClicked();

	void onAddVehicleClicked();

	void onAddCreditCardClicked();

	void onQrCodeClicked();

	void onLazQrClicked();

	void onBackClicked();

	void onProfileClicked();

	void onVehiclesClicked();

	void onCreditCardsClicked();

	void onPreferencesClicked();

	void onPromotionsClicked();

	void onSignOutClicked();

	void onVersionClicked();

	void onAttachedToWindow();
}
