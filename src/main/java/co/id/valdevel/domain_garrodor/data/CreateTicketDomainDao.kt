/*
 * Holds the result of creating a ticket; the defaults mean failure, with ticketId -1.
 */
package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

@Keep
data class CreateTicketDomainDao(
    var isSuccess: Boolean = false,
    var ticketId: Int = -1,
    var qrCode: String? = null,
    var kodeAntrian: String? = null
)
