/*
 * Lists the three pager pages with their title strings and pager positions, and turns a position
 * into its localized title.
 */
package activities

import android.content.Context
import com.evdatec.R

/**
 * Page of pager in activities screen
 */
enum class ActivitiesPage(
    val titleResId: Int,
    val index: Int
) {
    ACTIVE(R.string.activities_screen_active_title, 0),
    HISTORY(R.string.activities_screen_history_title, 1),
    WAITING_LIST(R.string.activities_screen_waiting_list_title, 2);

    companion object {
        /**
         * Looks up by declaration order, which matches index for all three pages; a position
         * outside 0 to 2 throws.
         */
        fun getTitle(pageIndex: Int, context: Context) = context.resources.getString(ActivitiesPage.values()[pageIndex].titleResId)
    }
}
