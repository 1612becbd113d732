package com.evdatec.domain.model.carparkdata;

/**
 * A car park as local storage keeps it: its id and the whole car park as JSON.
 */
public interface BaseCarPark {

    String getCarParkId();

    String getJsonString();
}
