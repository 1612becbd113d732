// Stand-in for Realm's io.realm.OrderedRealmCollectionChangeListener: told of each change to the
// results it listens to.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
