// Part of the stand-in for Realm (see Realm.java): the objects of one configuration, kept in memory
// by class, the write lock of its transactions, and the results that wait for changes.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final Set<Class<?>> changed = new HashSet<>();
    private final List<RealmResults<?>> observed = new ArrayList<>();
    private Map<Class<?>, List<RealmObject>> beforeTransaction;
    private long version;

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            beforeTransaction = copy(tables);
            changed.clear();
        }
    }

    /** Ends the transaction; the observed results of each changed class hear of it on their looper. */
    void commit() {
        List<RealmResults<?>> toNotify = new ArrayList<>();
        synchronized (this) {
            beforeTransaction = null;
            for (RealmResults<?> results : observed) {
                if (changed.contains(results.clazz)) {
                    toNotify.add(results);
                }
            }
            changed.clear();
        }
        writeLock.unlock();
        for (RealmResults<?> results : toNotify) {
            results.postChange();
        }
    }

    /** Puts back the objects as they were stored when the transaction began. */
    void cancel() {
        synchronized (this) {
            setStore(tables, null);
            tables.clear();
            // Only the lists of objects are put back: the restored objects are the same instances,
            // so field values changed on them during the transaction stay changed, while Realm's
            // cancelTransaction also undoes changes to the fields of managed objects.
            tables.putAll(beforeTransaction);
            setStore(tables, this);
            beforeTransaction = null;
            changed.clear();
            version++;
        }
        writeLock.unlock();
    }

    synchronized void put(RealmObject object) {
        checkWriting();
        List<RealmObject> table = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        Field key = primaryKey(object.getClass());
        int index = -1;
        for (int i = 0; i < table.size() && index < 0; i++) {
            RealmObject stored = table.get(i);
            if (stored == object || (key != null && Objects.equals(read(key, stored), read(key, object)))) {
                index = i;
            }
        }
        if (index < 0) {
            table.add(object);
        } else {
            table.set(index, object).store = null;
        }
        // Realm keeps its own copy of a stored object and requires a transaction for any change to
        // a managed one; here the very object passed in is kept, so its fields can be changed at
        // any time, outside a transaction, without raising the version or telling any listener.
        object.store = this;
        touched(object.getClass());
    }

    synchronized void remove(RealmObject object) {
        checkWriting();
        List<RealmObject> table = tables.get(object.getClass());
        for (int i = 0; table != null && i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                object.store = null;
                touched(object.getClass());
                return;
            }
        }
    }

    synchronized void deleteAll() {
        checkWriting();
        setStore(tables, null);
        changed.addAll(tables.keySet());
        for (RealmResults<?> results : observed) {
            changed.add(results.clazz);
        }
        tables.clear();
        version++;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    synchronized long version() {
        return version;
    }

    synchronized void observe(RealmResults<?> results) {
        if (!observed.contains(results)) {
            observed.add(results);
        }
    }

    synchronized void unobserve(RealmResults<?> results) {
        observed.remove(results);
    }

    private void checkWriting() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void touched(Class<?> clazz) {
        changed.add(clazz);
        version++;
    }

    private static Map<Class<?>, List<RealmObject>> copy(Map<Class<?>, List<RealmObject>> tables) {
        Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    private static void setStore(Map<Class<?>, List<RealmObject>> tables, RealmStore store) {
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                object.store = store;
            }
        }
    }

    /** The field named so in the class or a superclass; a name the model doesn't have is refused. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
