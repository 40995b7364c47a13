/*
 * The domain form of an officer signature, with the same fields as OfficerSignaturesDao.
 */
package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

@Keep
data class OfficerSignaturesDomainDao(
    var id: Int = 0,
    var name: String? = null,
    var status: Int = 0,
    var dateTime: Long = 0
)
