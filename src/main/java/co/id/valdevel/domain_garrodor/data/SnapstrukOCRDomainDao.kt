package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

/**
 * The total the OCR service read from a receipt.
 */
@Keep
data class SnapstrukOCRDomainDao(
    var sum: String? = null
)
