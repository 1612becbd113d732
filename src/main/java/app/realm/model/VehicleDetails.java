package app.realm.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.SerializedName;

/**
 * Abstract, so it is never created directly. Each field maps to the JSON key in its SerializedName
 * annotation, for example "Id" fills vehicleId.
 */
public abstract class VehicleDetails extends RealmObject {

    @SerializedName("Tag")
    public String tag;
    @SerializedName("State")
    public String state;
    @SerializedName("Id")
    private String vehicleId;
    @SerializedName("Make")
    public String make;
    @SerializedName("Model")
    public String model;
    @SerializedName("Color")
    public String color;
    @SerializedName("Country")
    public String country;

    public VehicleDetails() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
