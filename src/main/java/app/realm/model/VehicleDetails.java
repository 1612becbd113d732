package app.realm.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.r1_2;

import k8.c_2;

/**
 * Abstract, so it is never created directly. Each field maps to the JSON key in its c_2
 * annotation, for example "Id" fills vehicleId.
 */
public abstract class VehicleDetails extends RealmObject implements r1_2 {

    @c_2("Tag")
    public String tag;
    @c_2("State")
    public String state;
    @c_2("Id")
    private String vehicleId;
    @c_2("Make")
    public String make;
    @c_2("Model")
    public String model;
    @c_2("Color")
    public String color;
    @c_2("Country")
    public String country;

    public VehicleDetails() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).G();
        }
    }
}
