package app.galtanor

import androidx.datastore.preferences.protobuf.h1_2

object TaxObjectConstants {
    // payments: one code set. typeOp of a bill: 1 PBB, 2 regional (non-PBB) tax, 3 BPHTB;
    // the same numbers name the QRIS link argument and the inquiry list's parent type, and as text
    // the inquiry type sent to the backend.
    const val TYPE_PBB = 1
    const val TYPE_NOP = TYPE_PBB
    const val TYPE_BUILDING = TYPE_PBB
    const val PBB_TYPE = TYPE_PBB
    const val TYPE_REGIONAL_TAX = 2
    const val TYPE_NON_PBB = TYPE_REGIONAL_TAX
    const val TYPE_BILLED = TYPE_REGIONAL_TAX
    const val NON_PBB_TYPE = TYPE_REGIONAL_TAX
    const val TYPE_BPHTB = 3
    const val BPHTB_TYPE = TYPE_BPHTB
    const val TYPE_BILLED_LIMIT = 0
    const val TYPE_UNBILLED = -1
    const val PARENT_TYPE_PRIMARY = TYPE_PBB
    const val PARENT_TYPE_SECONDARY = TYPE_REGIONAL_TAX
    const val PARENT_TYPE_TERTIARY = TYPE_BPHTB
    const val TYPE_A = TYPE_PBB
    const val TYPE_B = TYPE_REGIONAL_TAX
    const val TYPE_C = TYPE_BPHTB
    const val typeOne = TYPE_PBB
    const val typeTwo = TYPE_REGIONAL_TAX
    const val typeThree = TYPE_BPHTB
    const val PARENT_DEFAULT = TYPE_PBB
    const val PARENT_SECONDARY = TYPE_REGIONAL_TAX
    const val PARENT_TERTIARY = TYPE_BPHTB
    const val PARENT_PBB = TYPE_PBB
    const val PARENT_NONTAX = TYPE_REGIONAL_TAX
    const val PARENT_BPHTB = TYPE_BPHTB
    const val VIEW_MODE_GROUPED = TYPE_PBB
    const val INQUIRY_TYPE_PRIMARY = "" + TYPE_PBB
    const val INQUIRY_TYPE_SECONDARY = "" + TYPE_REGIONAL_TAX
    const val INQUIRY_TYPE_TERTIARY = "" + TYPE_BPHTB
    const val CODE_A = INQUIRY_TYPE_PRIMARY
    const val DEFAULT_CODE = INQUIRY_TYPE_SECONDARY
    const val CODE_B = INQUIRY_TYPE_TERTIARY
    const val typeOneValue = INQUIRY_TYPE_PRIMARY
    const val defaultObjectType = INQUIRY_TYPE_SECONDARY
    const val typeThreeValue = INQUIRY_TYPE_TERTIARY
    const val TAX_TYPE_DEFAULT = INQUIRY_TYPE_PRIMARY
    const val TAX_TYPE_SECONDARY = INQUIRY_TYPE_SECONDARY
    const val TAX_TYPE_TERTIARY = INQUIRY_TYPE_TERTIARY
    const val PAYMENT_CODE_DEFAULT = INQUIRY_TYPE_PRIMARY
    const val PAYMENT_CODE_LOCAL = INQUIRY_TYPE_SECONDARY
    const val PAYMENT_CODE_BPHTB = INQUIRY_TYPE_TERTIARY
    const val SEARCH_KIND_NON_PBB = "SEARCH_NON_PBB_TAX_BILL" // = cydaLiaTaxBill
    const val TBS_BILLING_SERVICE_TYPE = SEARCH_KIND_NON_PBB
    // end payments
    const val typeSix = 6
    const val typeNine = 9
    const val typeTen = 10
    const val typeEleven = 11
    const val typeTwelve = 12
    const val code01 = "01"
    const val code02 = "02"
    const val code03 = "03"
    const val code04 = "04"
    const val code05 = "05"
    const val code06 = "06"
    const val code07 = "07"
    const val code08 = "08"
    const val code09 = "09"
    const val code10 = "10"
    const val code11 = "11"
    const val code12 = "12"
    const val oneValue = 1
    const val noneValue = -1
    const val cydaLiaTaxBill = "SEARCH_NON_PBB_TAX_BILL"
    const val cydaLiaSptpdReport = "SEARCH_NON_PBB_SPTPD_REPORT"
    const val cydaLiaManagement = "SEARCH_NON_PBB_MANAGEMENT"
    // home: the tax type the home shortcuts pass to the inquiry screen
    const val TAX_TYPE_PBB = INQUIRY_TYPE_PRIMARY
    const val TAX_OBJECT_PBB = INQUIRY_TYPE_PRIMARY
    const val TAX_TYPE_NON_PBB = INQUIRY_TYPE_SECONDARY
    const val TAX_OBJECT_NON_PBB = INQUIRY_TYPE_SECONDARY

    // tax objects and reports: kodeJenisPajak of each kind, as the backend names them
    const val HOTEL = "0201"
    const val PARKIR = "0202"
    const val RESTO = "0203"
    const val REKLAME = "0204"
    const val HIBURAN = "0205"
    const val PENERANGAN = "0206"
    const val AIRTANAH = "0207"
    const val TAMBANG = "0208"
    const val WALET = "0209"
    const val PBB = "10"
    const val TAX_NU = "11"
    const val PARKING = PARKIR
    const val RESTAURANT = RESTO
    const val ADVERTISEMENT = REKLAME
    const val ENTERTAINMENT = HIBURAN
    const val LIGHTING = PENERANGAN
    const val GROUND_WATER = AIRTANAH
    const val MINING = TAMBANG
    const val SWALLOW_NEST = WALET
    const val TAX_CODE_PBB = 10
    const val PBB_TAX_TYPE = 10
    const val JENIS_PAJAK_PBB = 10
    const val TAX_CODE_WITHOUT_REPORT_FIRST = REKLAME
    const val TAX_CODE_WITHOUT_REPORT_SECOND = AIRTANAH
    const val ADMIN_ONLY_TAX_CODE = REKLAME
    const val OTHER_ADMIN_ONLY_TAX_CODE = AIRTANAH
    const val NON_PBB = cydaLiaManagement
    // verification of an object for the user: 0 = waiting
    const val VERIFIED_STATUS = 2
    const val REJECTED = 3
    // monthly report status: 0 = waiting for verification, 1 reported (billed), 2 verified, 3 paid
    const val STATUS_NOT_CREATED = -1
    const val STATUS_NOT_REPORTED = STATUS_NOT_CREATED
    const val STATUS_NEW = STATUS_NOT_CREATED
    const val STATUS_ACTIVE = 1
    const val STATUS_REPORTED = STATUS_ACTIVE
    const val STATUS_VERIFIED = 2
    const val STATUS_APPROVED = STATUS_VERIFIED
    const val STATUS_CONFIRMED = 3
    const val STATUS_PAID = STATUS_CONFIRMED
    const val STATUS_VERIFIED_WITH_NOTE_1 = 4
    const val STATUS_VERIFIED_WITH_NOTE_2 = 5
    const val STATUS_SEND_BACK = 6
    const val STATUS_DELETED = 7
    val tahunPajak: Int
        get() = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)

    /**
     * Each URL is built on each read from the base that h1_2.w() returns.
     */
    val taxObjectUrl get() = h1_2.w() + "taxpayer/objek-pajak"
    val userTaxObjectUrl get() = h1_2.w() + "taxpayer/user/current/objek-pajak"
    val additionalTaxObjectUrl get() = h1_2.w() + "taxpayer/objek-pajak/additional"
    const val sentinelNone = -1
    const val statusOne = 1
    const val statusTwo = 2
    const val statusThree = 3
    const val statusFour = 4
    /** Cache-key prefix of a service's attachment configuration (the catalogue marks it stale per area). */
    const val ATTACHMENT_CONFIG_TYPE = "ticket-attachment-configuration-"
    /** Verification status of a tax object whose owner may file reports (2 = verified, as the stand-in uses). */
    const val ACTIVE_VERIFICATION_STATUS = statusTwo
}
