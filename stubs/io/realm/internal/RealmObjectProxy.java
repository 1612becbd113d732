// Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of the subclasses that
// Realm's annotation processor generates; the stand-in stores the models themselves, so nothing
// implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
