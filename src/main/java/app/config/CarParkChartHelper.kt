package app.config

/**
 * Which versions and vehicle kinds the car park charts apply to.
 */
interface CarParkChartHelper {
    val defaultVersion: Int
    val isEnabled: Boolean
    val isDeprecated: Boolean
    val maxVersion: Int
    val isUsable: Boolean

    fun isExcluded(values: List<String>?): Boolean

    fun isNullList(values: List<String>?): Boolean

    fun isIncluded(values: List<String>?): Boolean
}
