package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

/**
 * The OCR answer: the transaction read from the receipt.
 */
@Keep
data class SnapstrukOCRDao(
    var trx: SnapstrukSumDao? = null
)
