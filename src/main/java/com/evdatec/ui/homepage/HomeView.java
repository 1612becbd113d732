/*
 * Lists what the home view can be told to render: an empty state or no reservations, location data
 * from a LocationDataBindResponse, a park-again suggestion and a single reservation. Those arrive
 * as response DTOs, while car parks arrive as domain CarPark objects, one or many.
 */
package com.evdatec.ui.homepage;

import app.mvp.BaseDialogView;

import com.evdatec.data.dto.api.reservation.response.LocationDataBindResponse;
import com.evdatec.data.dto.api.reservation.response.ParkAgainResponse;
import com.evdatec.data.dto.api.reservation.response.ReservationItemResponse;
import com.evdatec.domain.model.carparkdata.CarPark;

import java.util.List;

/**
 * A dialog-capable view.
 */
public interface HomeView extends BaseDialogView {
    void showEmptyState();

    void showLocationDetails(LocationDataBindResponse locationDataBindResponse);

    void showParkAgain(ParkAgainResponse parkAgainResponse);

    void showReservation(ReservationItemResponse reservation);

    void showLocationData(LocationDataBindResponse result);

    void showCarPark(CarPark carPark);

    void showCarParks(List<CarPark> carParks);

    void showNoReservations();
}
