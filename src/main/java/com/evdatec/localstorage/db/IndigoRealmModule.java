package com.evdatec.localstorage.db;

import app.realm.model.CarParkIdentity;
import app.realm.model.CarParkSummary;
import app.realm.model.ReservationItem;
import app.realm.model.ReservationVehicleList;
import app.realm.model.Vehicle;
import app.realm.model.WaitingListEntry;

import io.realm.annotations.RealmModule;

/**
 * The app's Realm schema: the models that Indigo's Realm configuration stores.
 */
@RealmModule(classes = {CarParkIdentity.class, CarParkSummary.class, ReservationItem.class,
        ReservationVehicleList.class, Vehicle.class, WaitingListEntry.class})
public class IndigoRealmModule {
}
