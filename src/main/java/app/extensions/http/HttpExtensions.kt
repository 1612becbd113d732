package app.extensions.http

import okhttp3.z_2

object HttpExtensions {

    /**
     * Extension on z_2.a_2 that leaves the receiver unchanged when called.
     */
    fun z_2.a_2.configure() {
        // Applies no additional configuration.
    }
}
