package app.realm.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.x1_2;

/**
 * Pairs a RealmList with an int index. items stays null on an unmanaged instance until setItems is
 * called.
 */
public class ReservationVehicleList extends RealmObject implements x1_2 {

    public RealmList items;
    public int index;

    public ReservationVehicleList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).G();
        }
    }

    @Override
    public RealmList D() {
        return items;
    }

    @Override
    public int P() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(RealmList items) {
        this.items = items;
    }
}
