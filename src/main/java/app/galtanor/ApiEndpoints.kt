/*
 * Holds the two-digit reply codes and integer payment codes that are compared against backend
 * data, with nested Format and Request objects that re-export some of them. Most names are aliases
 * of a few base literals. Aliases of one status are therefore interchangeable, and editing a base
 * such as codeUnpaid changes every alias that points at it.
 */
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
     * Base reply codes; for example, STATUS_PAID, statusPaid and EXCLUDED_CODE_ALT all resolve to
     * codePaid, "02".
     */
    const val codeUnpaid = "00"
    const val codePaid = "02"
    const val codeCanceled = "30"
    const val codeExpired = "31"
    const val codeFailed = "32"
    /**
     * Payment bases, going by the aliases below: -1 is no method, 1 is invoice or VA, and 2 is
     * QRIS.
     */
    const val noValue = -1
    const val typeOne = 1
    const val typeTwo = 2
    const val xenditVendor = "xendit"
    const val banknagariBank = "banknagari"
    const val bpdbaliBank = "bpdbali"
    const val banklampungBank = "banklampung"
    const val bssbBank = "bssb"
    const val brksyariahBank = "brksyariah"

    // payments: the reply code a bill inquiry carries becomes the bill's statusTagihan.
    // The QRIS screens test these with contains, so no code contains another.
    const val STATUS_NOT_YET_PAID = codeUnpaid
    const val STATUS_UNPAID = codeUnpaid
    const val statusUnpaid = codeUnpaid
    /**
     * "01" has no base constant; STATUS_PENDING and statusWaiting alias it.
     */
    const val STATUS_PAYMENT_PROCESS = "01"
    const val STATUS_PENDING = STATUS_PAYMENT_PROCESS
    const val statusWaiting = STATUS_PAYMENT_PROCESS
    const val STATUS_PAID = codePaid
    const val statusPaid = codePaid
    const val STATUS_PAID_OFF = "03"
    const val statusPaidOff = STATUS_PAID_OFF
    const val STATUS_PAYMENT_EXPIRED = codeExpired
    const val STATUS_EXPIRED = codeExpired
    const val statusExpired = codeExpired
    const val EXCLUDED_CODE = STATUS_PAID_OFF
    const val EXCLUDED_CODE_ALT = STATUS_PAID
    /**
     * Codes with no alias: "14" means no record found and "93" means forbidden.
     */
    const val NO_RECORD_FOUND_CODE = "14"
    const val FORBIDDEN = "93"
    const val PAYMENT_METHOD_NONE = noValue
    const val MIN_PAYMENT_METHOD = PAYMENT_METHOD_NONE
    const val PAYMENT_METHOD_INVOICE = typeOne
    const val PAYMENT_TYPE_VA = PAYMENT_METHOD_INVOICE
    const val PAYMENT_TYPE_QRIS = typeTwo

    /**
     * Each value equals its top-level namesake, so an edit there carries over here.
     */
    object Format {
        const val STATUS_UNPAID = ApiEndpoints.STATUS_UNPAID
        const val STATUS_PENDING = ApiEndpoints.STATUS_PENDING
        const val STATUS_PAID_OFF = ApiEndpoints.STATUS_PAID_OFF
        const val STATUS_EXPIRED = ApiEndpoints.STATUS_EXPIRED
        const val STATUS_PAID = ApiEndpoints.STATUS_PAID
    }

    /** QRIS link argument (the bill's typeOp) and the inquiry type sent for it. */
    object Request {
        /**
         * Trace: PARAM_BPHTB is TaxObjectConstants.TYPE_BPHTB, which is 3, and JENIS_PAJAK_BPHTB
         * is "3", the same number as text.
         */
        const val PARAM_PBB = TaxObjectConstants.TYPE_PBB
        const val PARAM_TAX_OBJECT = TaxObjectConstants.TYPE_REGIONAL_TAX
        const val PARAM_BPHTB = TaxObjectConstants.TYPE_BPHTB
        const val JENIS_PAJAK_PBB = TaxObjectConstants.INQUIRY_TYPE_PRIMARY
        const val JENIS_PAJAK_DEFAULT = TaxObjectConstants.INQUIRY_TYPE_SECONDARY
        const val JENIS_PAJAK_BPHTB = TaxObjectConstants.INQUIRY_TYPE_TERTIARY
    }
    // end payments
}
