/*
 * Holds what a reservation shows about a car park: address, name, id and a time zone id, filled by
 * getFromCarPark from a CarPark through CarParkDataMapper and the car park's own getters.
 */
package com.evdatec.model.reservation;

import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.model.mapper.CarParkDataMapper;

import app.util2.AndroidUtils;
import app.util2.DateUtils;

public class ParkingLocation {

	private String locationAddress;
	private String locationId;
	private String locationName;
	/**
	 * This default survives only on instances built directly; getFromCarPark always replaces it.
	 */
	private String timeZoneId = DateUtils.INSTANCE.getTimeZoneId();

	/**
	 * carPark must be non-null because its getters are called directly; a non-blank utcOffset is
	 * stored as the time zone id exactly as given.
	 */
	public static ParkingLocation getFromCarPark(CarPark carPark) {
		ParkingLocation parkingLocation = new ParkingLocation();
		parkingLocation.setLocationAddress(CarParkDataMapper.INSTANCE.getCarParkAddress(carPark));
		parkingLocation.setLocationName(carPark.getName());
		parkingLocation.setLocationId(carPark.getGrsId());
		// Without a UTC offset the car park falls back to London time
		if(!AndroidUtils.isBlank(carPark.getUtcOffset())){
			parkingLocation.setTimeZoneId(carPark.getUtcOffset());
		}else{
			parkingLocation.setTimeZoneId("Europe/London");
		}
		return parkingLocation;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getTimeZoneId() {
		return timeZoneId;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setTimeZoneId(String timeZoneId) {
		this.timeZoneId = timeZoneId;
	}
}
