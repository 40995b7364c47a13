// Stand-in for the Places SDK (com.google.android.libraries.places), which is not to be had in a usable version here:
// just the members the app calls. It contacts no service; no place search happens.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /**
     * Gives a client even before initialize has been called, whereas the SDK's createClient throws
     * IllegalStateException in that case.
     */
    @JvmStatic
    fun createClient(context: Context): PlacesClient = PlacesClient()

    /** Stand-in client: holds nothing and answers nothing. */
    class PlacesClient
}
