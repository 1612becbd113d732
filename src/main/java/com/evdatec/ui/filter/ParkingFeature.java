/*
 * Lists the parking features a user can filter by, each pairing an int title value with a
 * parameter string. CarParkManager and CarParkSearchManager turn each selected feature into its
 * parameter through getParameter before they send a search.
 */
package com.evdatec.ui.filter;

public enum ParkingFeature {

    // Title string resource id and the filter parameter sent with car park searches
    DISABLED_ACCESSIBILITY(2132017782, "location.services.accessibilityForDisabled"),
    ELECTRIC_CHARGING(2132017783, "location.services.electricCharging"),
    CAR_WASH(2132017781, "location.services.carWash"),
    WC(2132017792, "location.services.toilets"),

    ONLINE_BOOKING(2132017785, ""),
    OPEN_24_7(2132017786, "location.isOpen247"),
    GARAGE(2132017784, "location.garageIsUnderground"),
    SURFACE(2132017790, "location.isOnSurface"),
    PAY_AS_YOU_GO(2132017787, "location.payAsYouGoEnabled");

    /**
     * Both fields are final and set only by the constructor, so each constant's pair never
     * changes.
     */
    private final int title;
    private final String parameter;

    ParkingFeature(int title, String parameter) {
        this.title = title;
        this.parameter = parameter;
    }

    public String getParameter() {
        return parameter;
    }

    public int getTitle() {
        return title;
    }

}
