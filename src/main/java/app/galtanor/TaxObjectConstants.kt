package app.galtanor

import androidx.datastore.preferences.protobuf.h1_2

object TaxObjectConstants {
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
}
