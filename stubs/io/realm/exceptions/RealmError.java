// Stand-in for Realm's io.realm.exceptions.RealmError, which its native engine throws; the
// in-memory stand-in never does.
package io.realm.exceptions;

public class RealmError extends Error {
}
