/*
 * Extends CarPark with the fields its details page shows. The class has no setters, so its methods
 * only read. prices and payments start non-null: an empty list, and a payments object with all six
 * flags false and empty text. hasAnyOpeningHours is the only method that computes anything,
 * scanning the seven day fields.
 */
package com.evdatec.domain.model.carparkdata;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A car park with what its own page shows: contact, descriptions, drive-in prices, payment
 * methods, opening hours and features. Read from the car park details service.
 */
public class CarParkDetails extends CarPark {
    private String email;
    private String phone;
    private String contactUrl;
    private String shortDescription;
    private String longDescription;
    /**
     * A BigDecimal that may be null; nothing here derives it from prices.
     */
    private BigDecimal minPrice;
    /**
     * Starts as an empty list rather than null, so a car park without rates yields no entries.
     */
    private List<Price> prices = new ArrayList<>();
    /**
     * The default has all six flags false and empty text, so a car park without payment data reads
     * as offering none of these options.
     */
    private CarParkPayments payments = new CarParkPayments(false, false, false, false, false, false, "");
    /**
     * Kept apart from the daily hours. hasAnyOpeningHours does not read it.
     */
    private boolean isOpen247;
    private String openingHoursMonday;
    private String openingHoursTuesday;
    private String openingHoursWednesday;
    private String openingHoursThursday;
    private String openingHoursFriday;
    private String openingHoursSaturday;
    private String openingHoursSunday;
    private boolean womenOnly;
    private boolean motorcyclesAllowed;
    /**
     * In metres; null when there is none.
     */
    private BigDecimal heightRestriction;
    private boolean isOnSurface;
    private boolean garageIsUnderground;
    private boolean mscpGarageIsAboveGround;

    /**
     * One drive-in rate: how long, and what it costs.
     */
    public static class Price {
        /**
         * Price has no setters or constructor arguments, so these fields keep whatever values they
         * already hold.
         */
        private String duration;
        private BigDecimal price;

        public String getDuration() {
            return duration;
        }

        public BigDecimal getPrice() {
            return price;
        }
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public List<Price> getPrices() {
        // Returns the list itself, not a copy, so a caller who changes it changes this car park.
        return prices;
    }

    public CarParkPayments getPayments() {
        return payments;
    }

    public boolean isOpen247() {
        return isOpen247;
    }

    public String getOpeningHoursMonday() {
        return openingHoursMonday;
    }

    public String getOpeningHoursTuesday() {
        return openingHoursTuesday;
    }

    public String getOpeningHoursWednesday() {
        return openingHoursWednesday;
    }

    public String getOpeningHoursThursday() {
        return openingHoursThursday;
    }

    public String getOpeningHoursFriday() {
        return openingHoursFriday;
    }

    public String getOpeningHoursSaturday() {
        return openingHoursSaturday;
    }

    public String getOpeningHoursSunday() {
        return openingHoursSunday;
    }

    /**
     * True when any day has hours.
     */
    public boolean hasAnyOpeningHours() {
        // Holds the days in order from Monday to Sunday. Only the daily texts are read.
        String[] days = {openingHoursMonday, openingHoursTuesday, openingHoursWednesday, openingHoursThursday,
                openingHoursFriday, openingHoursSaturday, openingHoursSunday};
        for (String hours : days) {
            // Stops at the first day with non-empty text. A day of only spaces still counts, and
            // all null or empty days give false.
            if (hours != null && !hours.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean getWomenOnly() {
        return womenOnly;
    }

    public boolean getMotorcyclesAllowed() {
        return motorcyclesAllowed;
    }

    public BigDecimal getHeightRestriction() {
        return heightRestriction;
    }

    public boolean isOnSurface() {
        return isOnSurface;
    }

    public boolean getGarageIsUnderground() {
        return garageIsUnderground;
    }

    public boolean getMscpGarageIsAboveGround() {
        return mscpGarageIsAboveGround;
    }
}
