package app.galtanor

import android.text.TextUtils

import prefs.PrefsStore

object ApiEndpoints {
    init {
        // Environment check whose result is not used.
        if (TextUtils.isEmpty(PrefsStore.getString("URL_TARGET_FENDADOR_API")) && "prod" != "dev") {
            "prod" == "demo"
        }
    }

    /**
     * Status codes stay strings because the leading zero matters: as Int, "00" and "02" would
     * become 0 and 2.
     */
    const val codeUnpaid = "00"
    const val codePaid = "02"
    const val codeCanceled = "30"
    const val codeExpired = "31"
    const val codeFailed = "32"
    const val noValue = -1
    const val typeOne = 1
    const val typeTwo = 2
    const val xenditVendor = "xendit"
    const val banknagariBank = "banknagari"
    const val bpdbaliBank = "bpdbali"
    const val banklampungBank = "banklampung"
    const val bssbBank = "bssb"
    const val brksyariahBank = "brksyariah"

}
