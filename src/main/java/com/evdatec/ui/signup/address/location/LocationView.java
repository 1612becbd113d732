/*
 * Declares a view contract for the location step that adds nothing to BaseView.
 */
package com.evdatec.ui.signup.address.location;

import mvp.BaseView;

public interface LocationView extends BaseView {
}
