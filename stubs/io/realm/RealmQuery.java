// Stand-in for Realm's io.realm.RealmQuery: conditions and an order on the fields of one model
// class (by field name), answered over the objects that the configuration's store holds.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private static final List<Class<?>> INTEGER_TYPES = Arrays.asList(long.class, int.class, short.class,
            byte.class, Long.class, Integer.class, Short.class, Byte.class);

    private final Realm realm;
    final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = typedField(fieldName, Arrays.asList(String.class));
        conditions.add(object -> Objects.equals(RealmStore.read(field, object), value));
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        Field field = typedField(fieldName, INTEGER_TYPES);
        conditions.add(object -> {
            Number number = (Number) RealmStore.read(field, object);
            return number != null && number.longValue() < value;
        });
        return this;
    }

    /** Orders by the field's values, nulls first when ascending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(clazz, fieldName);
        Comparator<E> ascending = Comparator.comparing(object -> (Comparable) RealmStore.read(field, object),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(this, realm.configuration.store, false);
    }

    /** The results load on this thread's looper, and then tell their listeners. */
    public RealmResults<E> findAllAsync() {
        realm.checkOpen();
        // Realm runs an async query on a worker thread; here nothing runs in the background, and
        // the results are only marked loaded from this thread's looper, with the query itself run
        // on this thread on the first read after that.
        return new RealmResults<>(this, realm.configuration.store, true);
    }

    public E findFirst() {
        realm.checkOpen();
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (E object : realm.configuration.store.all(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(object))) {
                rows.add(object);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    private Field typedField(String fieldName, List<Class<?>> types) {
        Field field = RealmStore.field(clazz, fieldName);
        if (!types.contains(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch, it is a " + field.getType().getSimpleName());
        }
        return field;
    }
}
