package app.di4

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

class InstanceRegistry(private val koin: Koin) {
    /**
     * Map comes from KoinPlatformTools.safeHashMap(); keys are strings, values untyped.
     */
    private val registry: MutableMap<String, Any> = KoinPlatformTools.safeHashMap()
}
