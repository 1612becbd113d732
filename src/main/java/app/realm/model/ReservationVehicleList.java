/*
 * Realm object pairing an integer primary key, index, with a RealmList of items; the setters and
 * realmGet$ accessors only write and read these two public fields.
 */
package app.realm.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ReservationVehicleList extends RealmObject {

    /**
     * Raw type, so the element type is not checked here.
     */
    public RealmList items;
    @PrimaryKey
    public int index;

    public ReservationVehicleList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList realmGet$items() {
        return items;
    }

    public int realmGet$index() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(RealmList items) {
        this.items = items;
    }
}
