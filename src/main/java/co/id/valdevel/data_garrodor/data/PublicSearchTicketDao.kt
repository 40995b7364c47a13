/*
 * One ticket found by public search: status code, number, category name, pemohon and creation
 * time.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class PublicSearchTicketDao(
    var ticketStatus: Int = 0,
    var ticketNumber: String? = null,
    var categoryName: String? = null,
    var pemohon: String? = null,
    var createdAt: Long = 0
)
