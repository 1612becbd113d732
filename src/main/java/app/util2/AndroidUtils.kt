/*
 * Stateless Android helpers that keep no data of their own. They cover resource and settings
 * lookups, connectivity and instant-app checks, blank-text tests, query building, dp/px
 * conversion, and keyboard, clipboard and snackbar calls. Most methods act only on their arguments
 * and on services or resources reached through the given Context, so they can be called in any
 * order. isBlank feeds isSameNonBlank, and the other utility objects reach both through this
 * object.
 */
package app.util2

import com.google.android.gms.instantapps.InstantApps
import com.google.android.gms.instantapps.PackageManagerCompat
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar
import java.util.Arrays
import java.util.HashMap

object AndroidUtils {

    /** Returns `""` if the resource is missing.  */
    @JvmStatic
    fun getStringByName(resName: String, context: Context) =
            try {
                // getIdentifier yields 0 for an unknown name, and getString(0) then throws
                // Resources.NotFoundException, which the catch turns into an empty string.
                context.getString(
                        context.resources.getIdentifier(resName, "string", context.packageName))
            } catch (ignored: Resources.NotFoundException) {
                ""
            } catch (ignored: NullPointerException) {
                ""
            }

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        // A null context, or a service that is not a ConnectivityManager, ends the check with
        // false.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    @JvmStatic
    fun isEmpty(string: String?): Boolean = string.isNullOrEmpty()

    @JvmStatic
    fun isBlank(string: String?): Boolean =
        string == null || string.trim { it <= ' ' }.isEmpty()

    /** Trimmed length of the passed-in string. Returns 0 if string is null.  */
    @JvmStatic
    fun trimmedLength(string: String?): Int {
        return if (string != null) string.trim { it <= ' ' }.length else 0
    }

    /**
     * Appends query parameters to a URL.
     *
     * This probably won't work for URLs that already include query parameters.
     */
    fun appendQuery(url: String, fields: Map<String, String?>): String {
        var urlCopy = url
        var isFirst = true
        for (key in fields.keys) {
            // The first key gets '?' and later keys get '&', in the map's iteration order; url "a"
            // with {x="1", y="b c"} gives "a?x=1&y=b%20c".
            urlCopy += if (isFirst) {
                isFirst = false
                // needs ? before the first param
                "?$key=${Uri.encode(fields[key])}"
            } else {
                "&$key=${Uri.encode(fields[key])}"
            }
        }
        return urlCopy
    }

    /** Concatenates first and second into one array.  */
    fun concatArrays(first: Array<Any>, second: Array<Any>): Array<Any?> {
        // Arrays.copyOf keeps first and pads the tail with nulls, which arraycopy then fills with
        // second; [1, 2] and [3] give [1, 2, 3].
        val result: Array<Any?> = Arrays.copyOf(first, first.size + second.size)
        System.arraycopy(second, 0, result, first.size, second.size)
        return result
    }

    /** Copies text to clipboard.  */
    fun copyToClipboard(context: Context, label: CharSequence?, text: CharSequence?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /**
     * From API 26 the platform PackageManager answers; older devices go through the instant-apps
     * library by reflection, and any exception there yields false.
     */
    fun isInstantApp(context: Context): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.packageManager.isInstantApp
    } else try {
        val api = InstantApps.API
        // Looked up by name so the call works with the shrunk library
        val packageManagerCompat = InstantApps::class.java
                .getMethod("getPackageManagerCompat", Context::class.java).invoke(null, context)
        PackageManagerCompat::class.java.getMethod("isInstantApp").invoke(packageManagerCompat) as Boolean
    } catch (ignored: Exception) {
        false
    }

    fun dpToPx(dp: Float, context: Context): Int {
        val metrics = context.resources.displayMetrics
        val densityDpi = metrics.xdpi
        // Scales by the display's xdpi over 160, so with an xdpi of 320, 10 dp gives 20 px after
        // rounding to the nearest int.
        return Math.round(dp * (densityDpi / 160))
    }

    fun pxToDpOffset(context: Context, px: Int): Int {
        return pxToDp(px.toFloat(), context) - 32
    }

    fun pxToDp(px: Float, context: Context): Int {
        val metrics = context.resources.displayMetrics
        val densityDpi = metrics.xdpi
        return Math.round(px / (densityDpi / 160))
    }

    fun getQueryParams(deepLinkUri: Uri?): Map<String, String> {
        val map = HashMap<String, String>()
        // A null uri gives an empty map; each name appears once, getQueryParameter supplies its
        // first value, and names whose value is null are left out.
        deepLinkUri?.queryParameterNames
                ?.forEach { key ->
                    deepLinkUri.getQueryParameter(key)?.let { value ->
                        map[key] = value
                    }
                }
        return map
    }

    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus
        if (activity != null && view != null) {
            val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 2)
        }
    }

    fun isLocationEnabled(context: Context): Boolean {
        var locationMode = 0

        try {
            locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)

        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF
    }

    /**
     * True only if both strings are non-blank and equal ignoring case: "gb" and "GB" match, while
     * null or "  " never match.
     */
    fun String?.isSameNonBlank(s2: String?): Boolean =
        !isBlank(this) && !isBlank(s2) && this.equals(s2, ignoreCase = true)

    fun showKeyboard(context: Context, view: View) {
        val imgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun openUrl(context: Context, urlString: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))
    }

    fun showSnackbar(view: View?, resId: Int) {
        // A null view throws NullPointerException at the !! before any snackbar is built.
        Snackbar.make(view!!, resId, Snackbar.LENGTH_LONG).show()
    }

    fun fromHtml(source: String?): Spanned =
        Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT)
}
