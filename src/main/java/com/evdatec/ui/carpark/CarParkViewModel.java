package com.evdatec.ui.carpark;

import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.carparkdata.CarParkDetails;

import app.mvp.LifecycleHandler;

/**
 * Model of the car park screen: the car park and its fetched details, its favourite state, and
 * what may be done with it.
 */
public abstract class CarParkViewModel extends LifecycleHandler {

    /**
     * Loads the details and the favourite state; both reach the presenter through
     * CarParkDetailsView.
     */
    public abstract void refresh();

    public abstract void trackViewed();

    public abstract void trackSelected();

    public abstract void addToFavourites();

    public abstract void deleteFavourite();

    public abstract void onSeasonTicketClicked();

    public abstract CarPark getCarPark();

    /**
     * Null until the details have loaded.
     */
    public abstract CarParkDetails getCarParkDetails();

    public abstract String getAccountId();

    /**
     * The language of the links the screen opens.
     */
    public abstract String getLanguageCode();

    public abstract boolean isBookable();

    public abstract boolean isExternalSeasonTicket();

    public abstract boolean isOfflineCarPark();

    public abstract boolean isLoggedIn();
}
