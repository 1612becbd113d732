/*
 * Abstract presenter base binding LocationView to LocationViewModel, with a tag taken from its
 * simple class name.
 */
package com.evdatec.ui.signup.address.location

import app.mvp.BasePresenter

abstract class BaseLocationPresenter(view: LocationView, model: LocationViewModel) : BasePresenter<LocationView, LocationViewModel>(view, model) {
    companion object {
        val tag: String = BaseLocationPresenter::class.java.simpleName
    }
}
