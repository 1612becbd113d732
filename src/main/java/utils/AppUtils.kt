package utils

import android.content.Context

/**
 * Texts the screens build from lists.
 */
object AppUtils {

    /**
     * The licence plates in one line, e.g. "LN21 ABC, AB12 CDE".
     */
    fun getStringOfVehiclesPlates(context: Context, plates: List<String>): String =
        plates.joinToString(", ")
}
