/*
 * One officer signature entry: id, name, status code and a Long dateTime.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class OfficerSignaturesDao(
    var id: Int = 0,
    var name: String? = null,
    var status: Int = 0,
    var dateTime: Long = 0
)
