/*
 * Collects class-to-initializer pairs and builds a ViewModelFactory from them. If the same class
 * is registered twice, both are kept and the factory uses the later one.
 */
package viewmodel

import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class FactoryBuilder {
    private val initializerList: ArrayList<Initializer> = ArrayList()
    fun addInitializer(clazz: KClass<*>, initializer: (CreationExtras) -> Any?) {
        initializerList.add(Initializer(clazz.java, initializer))
    }

    fun build(): ViewModelProvider.Factory {
        return ViewModelFactory(*initializerList.toTypedArray())
    }
}
