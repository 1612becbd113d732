/*
 * MapPinIcons implementation whose available pin is the available marker drawable.
 */
package com.evdatec.ui.subscriptionmap;

import com.evdatec.R;

public final class AvailableMarkerIcons implements MapPinIcons {
    @Override // com.evdatec.ui.subscriptionmap.MapPinIcons
    public int getUnavailableIconId() {
        // Same drawable as BillableMarkerIcons returns here, so only the available icon tells the
        // two apart.
        return R.drawable.map_pin_unavailable;
    }

    @Override // com.evdatec.ui.subscriptionmap.MapPinIcons
    public int getAvailableIconId() {
        return R.drawable.available_marker;
    }
}
