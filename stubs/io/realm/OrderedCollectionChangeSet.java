// Stand-in for Realm's io.realm.OrderedCollectionChangeSet, the type of a listener's second
// parameter; nothing reads it, so it has no members (the stand-in's results pass null).
package io.realm;

public interface OrderedCollectionChangeSet {
}
