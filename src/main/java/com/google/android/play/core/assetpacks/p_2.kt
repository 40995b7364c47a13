package com.google.android.play.core.assetpacks

import androidx.datastore.preferences.protobuf.h1_2

/**
 * The app's own URL and preference-key builders of the non-PBB (SPTPD) screens, under the name the shrinker gave them.
 */
object p_2 {
    /** Template file of an SPTPD attachment. */
    @JvmStatic
    fun b(kabupatenKotaId: Int, kodeJenisLampiran: String, fileName: String): String =
        h1_2.w() + "revenue/tax/kabupaten-kota/$kabupatenKotaId/pelaporan-non-pbb/configurations/$kodeJenisLampiran/$fileName"

    /**
     * Cache key of the user's tax objects and reports (an object's reports under `c()/<NOPD>`); removed when a report
     * or verification changes them, and expired when a screen refreshes (PrefsStore reaches the `c()/…` entries too).
     */
    @JvmStatic
    fun c(): String = "taxpayer/user/current/objek-pajak"

    /** Removes admin [id] of an object of the area. */
    @JvmStatic
    fun g(kabupatenKotaId: Int, id: Int): String =
        h1_2.w() + "revenue/tax/kabupaten-kota/$kabupatenKotaId/user-pelaporan-non-pbb/pengelolas/$id"

    /** Per-area preference key of the user's verification and admin state. */
    @JvmStatic
    fun h(kabupatenKotaId: Int): String = "user-pelaporan-non-pbb/$kabupatenKotaId"
}
