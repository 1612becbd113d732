package strings

import android.content.Context

/**
 * The app's texts, read from the given context's resources.
 */
class StringProvider(private val context: Context)
