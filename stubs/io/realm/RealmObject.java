// Stand-in for Realm's io.realm.RealmObject: the base class of the stored models. An object is
// managed from the time a Realm stores it until it is deleted.
package io.realm;

public abstract class RealmObject {

    /** The store that holds this object, or null while it is unmanaged; Gson skips it. */
    transient RealmStore store;

    public final void deleteFromRealm() {
        RealmStore holder = store;
        if (holder == null) {
            throw new IllegalStateException("This object is not managed by a Realm, so it can't be deleted from one.");
        }
        holder.remove(this);
    }
}
