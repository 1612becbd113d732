/*
 * Concrete subclass adding nothing to BaseLocationPresenter, so the activity can instantiate one.
 */
package com.evdatec.ui.signup.address.location

class LocationPresenter(view: LocationView, model: LocationViewModel) : BaseLocationPresenter(view, model)
