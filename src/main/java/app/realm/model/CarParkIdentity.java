package app.realm.model;

import com.evdatec.domain.model.carparkdata.BaseCarPark;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored pair of a car park id and its raw JSON. The public getters read through
 * realmGet$carParkId() and realmGet$jsonString(), not the fields.
 */
public class CarParkIdentity extends RealmObject implements BaseCarPark {
    @PrimaryKey
    private String carParkId;
    private String jsonString;

    public CarParkIdentity() {
        // The proxy call runs only when Realm's proxy subclass creates this, and it runs before any
        // field is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public CarParkIdentity(String carParkId, String jsonString) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCarParkId(carParkId);
        setJsonString(jsonString);
    }

    @Override
    public String getCarParkId() {
        return realmGet$carParkId();
    }

    public void setCarParkId(String carParkId) {
        this.carParkId = carParkId;
    }

    @Override
    public String getJsonString() {
        return realmGet$jsonString();
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public String realmGet$carParkId() {
        return carParkId;
    }

    public String realmGet$jsonString() {
        return jsonString;
    }
}
