package app.di4

import org.koin.core.Koin
import util.MapFactory

class InstanceRegistry(private val koin: Koin) {
    /**
     * Map comes from MapFactory; keys are strings, values untyped.
     */
    private val registry: MutableMap<String, Any> = MapFactory.create()
}
