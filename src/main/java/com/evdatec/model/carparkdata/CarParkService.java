/*
 * Lists car park amenities, each bound to a field name and two resource ids, one for its
 * description string and one for its icon drawable. getEntries exposes a Kotlin EnumEntries list
 * built once from values(), in declaration order.
 */
package com.evdatec.model.carparkdata;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CarParkService {

    // field name, string resource id of the description, drawable resource id of the icon
    Valet("valetParking", 2132017477, 2131231284),
    /**
     * Field names don't follow constant names (this one maps to "accessibilityForDisabled", Family
     * to "parentAndChild"), so match data by getFieldName rather than name().
     */
    DisabledAccessiblility("accessibilityForDisabled", 2132017468, 2131231177),
    Toilets("toilets", 2132017474, 2131231278),
    JumpStartBattery("jumpStartBattery", 2132017472, 2131231104),
    ElectricCharging("electricCharging", 2132017469, 2131231257),
    ElectricPlugin("electricPlugin", 2132017470, 2131231270),
    CarService("carService", 2132017466, 2131231121),
    CarWash("carWash", 2132017467, 2131231123),
    TyreInflation("tyreInflation", 2132017475, 2131231119),
    CarRental("carRental", 2132017465, 2131231120),
    BicycleRental("bicycleRental", 2132017464, 2131231106),
    Family("parentAndChild", 2132017471, 2131231225),
    Umbrellas("umbrella", 2132017476, 2131231281);

    private final int description;
    private final int icon;
    private final String fieldName;

    /**
     * Arguments run field name, description, icon, matching the comment above the constants.
     */
    CarParkService(String fieldName, int description, int icon) {
        this.fieldName = fieldName;
        this.description = description;
        this.icon = icon;
    }

    private static final EnumEntries<CarParkService> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CarParkService> getEntries() {
        return entries;
    }

    public final String getFieldName() {
        return fieldName;
    }

    public final int getDescription() {
        return description;
    }

    public final int getIcon() {
        return icon;
    }
}
