/*
 * Turns key/value pairs gathered in a Builder into an Android Bundle for analytics events. Each
 * build() call copies the Builder's current map into a fresh Bundle, so values put later appear
 * only in Bundles built afterwards.
 */
package app.analytics

import android.os.Bundle
import java.io.Serializable

class EventParams private constructor(params: Map<String, Serializable?>) {
    private val bundle: Bundle = Bundle()

    private fun copyInto(bundle: Bundle, params: Map<String, Serializable?>) {
        for (key in params.keys) {
            bundle.putSerializable(key, params[key])
        }
    }

    class Builder {
        private val params: MutableMap<String, Serializable?> = HashMap()
        fun build(): Bundle {
            return EventParams(params).bundle
        }

        fun put(key: String, value: Serializable): Builder {
            params[key] = value
            return this
        }
    }

    companion object {
        fun userLoggedIn(userIsLoggedIn: Boolean): Builder {
            return Builder().put("user_is_logged_in", userIsLoggedIn)
        }
    }

    /**
     * Runs after the bundle field is initialised above, because Kotlin runs property initialisers
     * and init blocks in declaration order.
     */
    init {
        copyInto(bundle, params)
    }
}
