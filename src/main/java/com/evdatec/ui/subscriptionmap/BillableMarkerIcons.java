/*
 * MapPinIcons implementation returning the billable marker for available pins and the shared
 * unavailable pin otherwise.
 */
package com.evdatec.ui.subscriptionmap;

import com.evdatec.R;

public final class BillableMarkerIcons implements MapPinIcons {
    @Override // com.evdatec.ui.subscriptionmap.MapPinIcons
    public int getUnavailableIconId() {
        return R.drawable.map_pin_unavailable;
    }

    @Override // com.evdatec.ui.subscriptionmap.MapPinIcons
    public int getAvailableIconId() {
        return R.drawable.billable_marker;
    }
}
