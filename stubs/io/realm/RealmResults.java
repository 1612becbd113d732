// Stand-in for Realm's io.realm.RealmResults: the live answer to a RealmQuery. It follows the store
// (read again after each change), and its listeners hear of the changes on the looper they were
// added on.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final Class<E> clazz;
    private final RealmQuery<E> query;
    private final RealmStore store;
    private final List<Object> listeners = new ArrayList<>();
    private List<E> rows = Collections.emptyList();
    private long rowsVersion = -1;
    private boolean loaded;
    private Handler handler;

    RealmResults(RealmQuery<E> query, RealmStore store, boolean async) {
        this.clazz = query.clazz;
        this.query = query;
        this.store = store;
        if (async) {
            handler = looperHandler();
            handler.post(() -> {
                loaded = true;
                notifyListeners();
            });
        } else {
            loaded = true;
        }
    }

    private List<E> rows() {
        long version = store.version();
        if (loaded && version != rowsVersion) {
            // Unlike Realm, where a thread sees other threads' writes only after they commit and
            // its own Realm refreshes, this reads the shared store as it is right now, so objects
            // written by a transaction still open on another thread show up at once.
            rows = query.run();
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    private void addListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (handler == null) {
            handler = looperHandler();
        }
        listeners.add(listener);
        store.observe(this);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        store.unobserve(this);
    }

    public boolean deleteAllFromRealm() {
        List<E> deleted = new ArrayList<>(rows());
        for (E object : deleted) {
            object.deleteFromRealm();
        }
        return !deleted.isEmpty();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    void postChange() {
        handler.post(this::notifyListeners);
    }

    /** The change set isn't worked out: the listeners that take one get null. */
    @SuppressWarnings("unchecked")
    private void notifyListeners() {
        if (!loaded) {
            return;
        }
        for (Object listener : new ArrayList<>(listeners)) {
            if (!listeners.contains(listener)) {
                continue;
            }
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            } else {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, null);
            }
        }
    }

    private static Handler looperHandler() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        return new Handler(looper);
    }
}
