/*
 * Declares the screen-event operations that ProfileActivity calls on its presenter, on top of a
 * BasePresenter typed with ProfileView and ProfilePresenter; tagName exposes this class's simple
 * name.
 */
package com.evdatec.ui.accountpage.profile

import app.mvp.BasePresenter

abstract class ProfilePresenter2(view: ProfileView, model: ProfilePresenter) :
    BasePresenter<ProfileView, ProfilePresenter>(view, model) {
    abstract fun updateSaveButton(profileInput: ProfileInput)
    abstract fun onAddressClicked()
    abstract fun onResetPasswordResult(resultCode: Int)
    abstract fun onSaveClicked()
    abstract fun submitProfile(profileInput: ProfileInput)

    companion object {
        private val tag = ProfilePresenter2::class.java.simpleName
        val tagName: String
            get() = tag
    }
}
