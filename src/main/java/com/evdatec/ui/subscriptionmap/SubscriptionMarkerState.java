/*
 * Maps each marker state to the drawable used for its map pin, fixed per constant when it is
 * constructed.
 */
package com.evdatec.ui.subscriptionmap;

import com.evdatec.R;

public enum SubscriptionMarkerState {
    AVAILABLE(R.drawable.available_marker),
    UNAVAILABLE(R.drawable.map_pin_unavailable),
    BILLABLE(R.drawable.billable_marker),
    OP_N_GO(R.drawable.oppn_go_marker),
    WEST_PARK_AVAILABLE(R.drawable.west_park_available_marker),
    WEST_PARK_UNAVAILABLE(R.drawable.west_park_unavailable_marker);

    private final int iconId;

    SubscriptionMarkerState(int iconId) {
        this.iconId = iconId;
    }

    /**
     * Returns the id given to the constant, for example BILLABLE yields
     * R.drawable.billable_marker, the same id BillableMarkerIcons uses.
     */
    public final int getIconId() {
        return this.iconId;
    }
}
