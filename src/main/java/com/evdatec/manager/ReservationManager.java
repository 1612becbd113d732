/*
 * Declares the operations that gather one reservation's inputs, such as promo code, card, parking
 * location, car parks and filters, vehicles, extras, date range, display rate and type, then read
 * it back through getReservation and hand it on through submitReservation. clear and resetFilters
 * drop gathered state, and onPromoRedeemed takes a promo code together with its server response,
 * paired with clearDiscount.
 */
package com.evdatec.manager;

import com.evdatec.data.dto.api.reservation.response.RedeemPromoCodeResponse;
import com.evdatec.domain.model.account.Address;
import com.evdatec.domain.model.account.CreditCard;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.reservation.DisplayRateDomainModel;
import com.evdatec.domain.model.reservation.ReservationType;
import com.evdatec.model.reservation.ParkingLocation;
import com.evdatec.model.reservation.Reservation;
import com.evdatec.ui.filter.ParkingFeature;

import app.realm.model.Vehicle;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

public interface ReservationManager {
    void setPromoCode(String promo);

    void setCreditCard(CreditCard card);

    boolean isAddressValid(Address address);

    void setParkingLocation(ParkingLocation parkingLocation);

    boolean applyFilter(ParkingFeature parkingFeature);

    void setCarParks(List<ParkingFeature> carParks);

    void setVehicles(List<CreditCard> vehicles);

    void setReservationList(Vehicle vehicle);

    void selectCarPark(CarPark carPark);

    void setExtras(List<Vehicle> extras);

    void clear();

    Reservation getReservation();

    boolean isReservationActive();

    void setReference(String reference);

    List<ParkingFeature> getCarParks();

    void onPromoRedeemed(String promo, RedeemPromoCodeResponse promoCodeResponse);

    void clearDiscount();
    
    void setDateRange(ZonedDateTime startTime, ZonedDateTime endTime);
    
    void setDisplayRate(DisplayRateDomainModel displayRate);
    
    /**
     * Takes the id of the reservation being extended alongside the flag.
     */
    void setExtended(boolean isExtended, int reservationId);
    
    void resetFilters();

    void setReservationType(ReservationType reservationType);

    void submitReservation();
}
