/*
 * Holds one car park's details as read from JSON by Gson, with field names matching JSON keys
 * except where @SerializedName renames them. fromRealmCarParks turns stored records into instances
 * by parsing each record's JSON string. Most accessors return fields unchanged, while hasGrsId
 * feeds the derived season-ticket and online-booking checks, which need both the stored flag and a
 * usable grsId.
 */
package com.evdatec.domain.model.carparkdata;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CarPark {
    private String siteIdentification;
    private String name;
    private String brand;
    private CarParkAddress address;
    /**
     * Latitude & Longitude
     */
    @SerializedName("geoLocation")
    private LatitudeLongitude location;
    private String grsId;
    private String currency;
    /**
     * Read from the JSON key "timeZone"; the string is kept without any conversion.
     */
    @SerializedName("timeZone")
    private String utcOffset;
    private String totalSpaces;
    private String externalSeasonTicketUrl;
    private String id;
    private String freeSpaces;
    /**
     * Kept as a raw Gson JsonObject, so callers read service entries by key themselves.
     */
    private JsonObject services;
    private CarParkSiteStatus siteStatus;
    private List<CarParkSiteUsage> siteUsage;
    private String slug;
    /**
     * Read from the JSON key "migratedLocation" instead of the field name.
     */
    @SerializedName("migratedLocation")
    private boolean isMigratedLocation;
    private String opngo;
    /**
     * Gson builds instances through the default constructor, so this stays false and latePayDays
     * stays 0 when the JSON omits them.
     */
    private boolean isLatePay = false;
    private int latePayDays = 0;
    private boolean reservationsEnabled;
    private boolean seasonTicketsEnabled;

    /**
     * Converts list of {@link BaseCarPark} instances into {@link CarPark}.
     *
     * @param realmCarParks list of {@link BaseCarPark} objects.
     * @return list of mapped {@link CarPark} items.
     */
    public static List<CarPark> fromRealmCarParks(List<BaseCarPark> realmCarParks) {
        // An empty list, not null, is returned even when every entry fails.
        List<CarPark> carParks = new ArrayList<>();
        // One Gson instance serves every record in the loop.
        Gson gson = new Gson();
        // An entry that throws is skipped, and the remaining entries are still converted.
        try {
            // A null list throws here and lands in the outer handler, so the result is empty.
            for (BaseCarPark realmCarPark : realmCarParks) {
                try {
                    // A null JSON string makes Gson return null, which is added to the list as is.
                    CarPark carPark = gson.fromJson(realmCarPark.getJsonString(), CarPark.class);
                    carParks.add(carPark);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return carParks;
    }

    public CarParkAddress getAddress() {
        return address;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Has no null check, so a car park without an address throws NullPointerException here.
     */
    public String getCountryCode() {
        return this.address.getCountry();
    }

    public String getCurrency() {
        return currency;
    }

    public String getExternalSeasonTicketUrl() {
        return externalSeasonTicketUrl;
    }

    public String getFreeSpaces() {
        return freeSpaces;
    }

    public String getGrsId() {
        return grsId;
    }

    public boolean hasGrsId() {
        // Case-sensitive test: null, "" and "No" count as no id, while "no" counts as an id.
        return grsId != null && !grsId.equals("") && !grsId.equals("No");
    }

    public String getId() {
        return id;
    }

    public int getLatePayDays() {
        return latePayDays;
    }

    public LatitudeLongitude getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same field as getOpngo.
     */
    public String getOPnGOPath() {
        return opngo;
    }

    public String getOpngo() {
        return opngo;
    }

    /**
     * Raw stored flag; unlike isBookingOnlineEnabled it ignores whether a grsId is present.
     */
    public boolean getReservationsEnabled() {
        return reservationsEnabled;
    }

    /**
     * If True, the user can place a reservation in the carpark
     */
    public boolean isReservationsEnabled() {
        // Returns the raw flag, the same as getReservationsEnabled, without the grsId check.
        return reservationsEnabled;
    }

    /**
     * Raw stored flag; isSeasonTicketsEnabled also requires hasGrsId.
     */
    public boolean getSeasonTicketsEnabled() {
        return seasonTicketsEnabled;
    }

    /**
     * If True, the user can book a season ticket in the carpark
     */
    public boolean isSeasonTicketsEnabled() {
        // Example: flag true with grsId "No" gives false, since hasGrsId rejects that value.
        return seasonTicketsEnabled && hasGrsId();
    }

    public JsonObject getServices() {
        return services;
    }

    public String getSiteIdentification() {
        return siteIdentification;
    }

    public CarParkSiteStatus getSiteStatus() {
        return siteStatus;
    }

    public List<CarParkSiteUsage> getSiteUsage() {
        return siteUsage;
    }

    public String getSlug() {
        return slug;
    }

    public String getTotalSpaces() {
        return totalSpaces;
    }

    public String getUtcOffset() {
        return utcOffset;
    }

    public boolean isLatePay() {
        return isLatePay;
    }

    public boolean isMigratedLocation() {
        return isMigratedLocation;
    }

    public void setAddress(CarParkAddress address) {
        this.address = address;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExternalSeasonTicketUrl(String externalSeasonTicketUrl) {
        this.externalSeasonTicketUrl = externalSeasonTicketUrl;
    }

    public void setFreeSpaces(String freeSpaces) {
        this.freeSpaces = freeSpaces;
    }

    public void setGrsId(String grsId) {
        this.grsId = grsId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the same field as setLatePay.
     */
    public void setIsLatePay(boolean latePay) {
        isLatePay = latePay;
    }

    public void setLatePay(boolean isLatePay) {
        this.isLatePay = isLatePay;
    }

    public void setLatePayDays(int latePayDays) {
        this.latePayDays = latePayDays;
    }

    public void setLocation(LatitudeLongitude location) {
        this.location = location;
    }

    public void setMigratedLocation(boolean migratedLocation) {
        isMigratedLocation = migratedLocation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpngo(String opngo) {
        this.opngo = opngo;
    }

    public void setReservationsEnabled(boolean reservationsEnabled) {
        this.reservationsEnabled = reservationsEnabled;
    }

    public void setSeasonTicketsEnabled(boolean seasonTicketsEnabled) {
        this.seasonTicketsEnabled = seasonTicketsEnabled;
    }

    public void setServices(JsonObject services) {
        this.services = services;
    }

    public void setSiteIdentification(String siteIdentification) {
        this.siteIdentification = siteIdentification;
    }

    public void setSiteStatus(CarParkSiteStatus siteStatus) {
        this.siteStatus = siteStatus;
    }

    public void setSiteUsage(List<CarParkSiteUsage> siteUsage) {
        this.siteUsage = siteUsage;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTotalSpaces(String totalSpaces) {
        this.totalSpaces = totalSpaces;
    }

    public void setUtcOffset(String utcOffset) {
        this.utcOffset = utcOffset;
    }

    /**
     * If True, the user can book in advance in the carpark
     */
    public boolean isBookingOnlineEnabled() {
        // Same rule as isSeasonTicketsEnabled, but on the reservations flag: true only when
        // reservationsEnabled is set and hasGrsId passes.
        return reservationsEnabled && hasGrsId();
    }
}
