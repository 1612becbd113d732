package com.evdatec

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.util.WeakHashMap

/**
 * What a device's WebView does with the pages it is given, which Robolectric's WebView only
 * records: fetches the page the app loaded, posts its form as a user would, and hands the redirects
 * to the WebView's client, as a WebView does (posts aren't offered to shouldOverrideUrlLoading).
 */
object Browser {

    private class Shown(var url: String = "", var html: String = "", var seenUrl: String? = null, var seenData: Any? = null)

    private val shown = WeakHashMap<WebView, Shown>()

    /** The first WebView under a view. */
    fun webView(root: View): WebView? = when (root) {
        is WebView -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { webView(root.getChildAt(it)) }
        else -> null
    }

    /** The HTML the WebView shows: what the app loaded last, or the answer to the last post. */
    fun page(view: WebView): String {
        val state = shown.getOrPut(view) { Shown() }
        val shadow = shadowOf(view)
        val data = shadow.lastLoadDataWithBaseURL
        if (data != null && data !== state.seenData) {
            state.seenData = data
            state.url = data.baseUrl
            state.html = data.data
        } else if (shadow.lastLoadedUrl != null && shadow.lastLoadedUrl != state.seenUrl) {
            state.seenUrl = shadow.lastLoadedUrl
            open(view, state, shadow.lastLoadedUrl, null)
        }
        return state.html
    }

    /**
     * Fills the page's form (input names to values; "action" picks a submit button by its value)
     * and submits it.
     */
    fun submit(view: WebView, fields: Map<String, String> = emptyMap()) {
        val html = page(view)
        val state = shown.getValue(view)
        val form = Regex("<form action=\"([^\"]*)\" method=\"post\">(.*?)</form>").find(html)
            ?: error("No form on ${state.url}: $html")
        val values = LinkedHashMap<String, String>()
        Regex("<input type=\"(\\w+)\" name=\"([^\"]*)\"(?: value=\"([^\"]*)\")?").findAll(form.groupValues[2])
            .forEach { values[unescape(it.groupValues[2])] = unescape(it.groupValues[3]) }
        values.putAll(fields)
        val body = values.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        open(view, state, URI(state.url).resolve(unescape(form.groupValues[1])).toString(), body)
    }

    private fun open(view: WebView, state: Shown, url: String, post: String?) {
        val client = shadowOf(view).webViewClient
        client.shouldInterceptRequest(view, url)
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        if (post != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(post.toByteArray()) }
        }
        val location = connection.getHeaderField("Location")
        if (connection.responseCode in 300..399 && location != null) {
            if (!client.shouldOverrideUrlLoading(view, location)) open(view, state, location, null)
            return
        }
        state.url = url
        state.html = (connection.errorStream ?: connection.inputStream).use { String(it.readBytes()) }
        client.onPageFinished(view, url)
    }

    private fun unescape(text: String) =
        text.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
}
