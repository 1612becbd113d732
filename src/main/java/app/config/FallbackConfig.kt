/*
 * Fixed chart-helper settings used as the default sink: version 13, enabled, not deprecated, max
 * version -1, and list checks whose answers do not depend on the list's contents.
 */
package app.config

open class FallbackConfig : CarParkChartHelper {

    override val defaultVersion: Int
        get() = 13
    override val isEnabled: Boolean
        get() = true
    override val isDeprecated: Boolean
        get() = false

    override val maxVersion: Int
        get() = -1
    override val isUsable: Boolean
        get() = true

    override fun isExcluded(
        values: List<String>?
    ): Boolean = false

    /**
     * True only when values is null; any non-null list, empty or containing "LPR", gives false.
     */
    override fun isNullList(
        values: List<String>?
    ): Boolean {
        if (values != null) {
            values.contains("LPR")
            return false
        }
        return true
    }

    override fun isIncluded(
        values: List<String>?
    ): Boolean = false

    companion object
}
