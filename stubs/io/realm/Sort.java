// Stand-in for Realm's io.realm.Sort: the order a RealmQuery sorts in.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
