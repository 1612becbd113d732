// Stand-in for Realm's io.realm.RealmConfiguration: the schema that the modules name, and the
// in-memory store that every Realm of this configuration reads and writes.
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {

    /** Empty when no module was given: every RealmObject class is then part of the schema. */
    private final Set<Class<?>> schema;
    final RealmStore store = new RealmStore();

    private RealmConfiguration(Set<Class<?>> schema) {
        this.schema = schema;
    }

    void checkInSchema(Class<?> clazz) {
        if (!schema.isEmpty() && !schema.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    public static class Builder {

        private final Set<Class<?>> schema = new HashSet<>();

        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        /** Nothing is kept across runs, so there is never a schema to migrate: nothing to set. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            addModule(baseModule);
            for (Object module : additionalModules) {
                addModule(module);
            }
            return this;
        }

        private void addModule(Object module) {
            RealmModule annotation = module == null ? null : module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            schema.addAll(Arrays.asList(annotation.classes()));
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new HashSet<>(schema));
        }
    }
}
