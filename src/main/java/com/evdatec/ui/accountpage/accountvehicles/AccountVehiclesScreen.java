/*
 * Flow TreeKey for the account vehicles screen; getParentKey places it under a new AccountScreen
 * key for tree navigation.
 */
package com.evdatec.ui.accountpage.accountvehicles;

import com.evdatec.ui.EmptyParcelableClassKey;
import com.evdatec.ui.accountpage.AccountScreen;

import flow.TreeKey;

public final class AccountVehiclesScreen extends EmptyParcelableClassKey implements TreeKey {
	@Override
	public Object getParentKey() {
		return new AccountScreen();
	}
}
