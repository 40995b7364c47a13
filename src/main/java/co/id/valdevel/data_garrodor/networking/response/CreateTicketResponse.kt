/*
 * Maps the create-ticket answer to a domain result. The ticket id, QR code and queue code are
 * always copied. Success is set only when the boolean payload is true and the message contains
 * "Success", ignoring case. A missing ticket id keeps its -1 default.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import co.id.valdevel.domain_garrodor.data.CreateTicketDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class CreateTicketResponse : BaseApiDao<Boolean>(), DomainMapper<CreateTicketDomainDao>, KoinComponent {
    /** Top-level fields of the create answer, beside the envelope. */
    var ticketId: Int = -1
    var kodeQr: String? = null
    var kodeAntrian: String? = null

    override fun mapToDomainModel(): CreateTicketDomainDao {
        val result = CreateTicketDomainDao()
        result.apply {
            isSuccess = false
            ticketId = this@CreateTicketResponse.ticketId
            qrCode = this@CreateTicketResponse.kodeQr
            kodeAntrian = this@CreateTicketResponse.kodeAntrian
        }
        // Prefixing "" turns a null message into "null", which fails the check, so the result
        // stays unsuccessful.
        if (getData() != null && getData()!! && ("" + getMessage()).contains(
                "Success",
                true
            )
        ) result.isSuccess = true
        return result
    }
}
