/*
 * Abstract profile presenter that loads the profile and validates and saves a ProfileInput.
 */
package com.evdatec.ui.accountpage.profile;

import app.mvp.LifecycleHandler;

public abstract class ProfilePresenter extends LifecycleHandler {

	public abstract boolean isProfileValid(ProfileInput profileInput);

	public abstract void loadProfile();

	public abstract void saveProfile(ProfileInput profileInput);
}
