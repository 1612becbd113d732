package app.realm.model;

import com.evdatec.domain.model.carparkdata.BaseCarPark;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Same pair as CarParkIdentity plus a timestamp. The timestamp is readable only through
 * realmGet$timestamp(), since there is no named getter for it.
 */
public class CarParkSummary extends RealmObject implements BaseCarPark {

    @PrimaryKey
    private String carParkId;
    private String jsonString;
    private long timestamp;

    public CarParkSummary() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The proxy call runs first, as in the other models, and then the three setters run.
     */
    public CarParkSummary(String carParkId, String jsonString, long timestamp) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCarParkId(carParkId);
        setJsonString(jsonString);
        // timestamp is a primitive long, so an entry built with the empty constructor reads 0.
        setTimestamp(timestamp);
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

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String realmGet$carParkId() {
        return carParkId;
    }

    public String realmGet$jsonString() {
        return jsonString;
    }

    public long realmGet$timestamp() {
        return timestamp;
    }
}
