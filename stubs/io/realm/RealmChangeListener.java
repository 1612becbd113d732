// Stand-in for Realm's io.realm.RealmChangeListener: told of each change to what it listens to.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
