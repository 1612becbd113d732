package app.realm.model;

import com.evdatec.domain.model.carparkdata.BaseCarPark;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.n1_2;

/**
 * Realm-stored pair of a car park id and its raw JSON. The public getters read through h() and
 * f(), not the fields.
 */
public class CarParkIdentity extends RealmObject implements BaseCarPark, n1_2 {
    private String carParkId;
    private String jsonString;

    public CarParkIdentity() {
        // G() is called only when Realm's proxy subclass creates this, and it runs before any
        // field is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).G();
        }
    }

    public CarParkIdentity(String carParkId, String jsonString) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).G();
        }
        setCarParkId(carParkId);
        setJsonString(jsonString);
    }

    @Override
    public String getCarParkId() {
        return h();
    }

    public void setCarParkId(String carParkId) {
        this.carParkId = carParkId;
    }

    @Override
    public String getJsonString() {
        return f();
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    @Override
    public String h() {
        return carParkId;
    }

    @Override
    public String f() {
        return jsonString;
    }
}
