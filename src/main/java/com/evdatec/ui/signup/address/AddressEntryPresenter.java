/*
 * Abstract presenter that saves an Address, given the previous Address and a search flag.
 */
package com.evdatec.ui.signup.address;

import com.evdatec.domain.model.account.Address;

import app.mvp.LifecycleHandler;

public abstract class AddressEntryPresenter extends LifecycleHandler {

    public abstract void saveAddress(Address address, Address previous, boolean search);
}
