/*
 * Converts the API list of tickets into domain tickets by passing each entry through
 * TicketResponse.convertTicketDaoToDomain. It keeps input order and yields one output per input,
 * with no filtering.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.TicketDao
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import co.lorrevan.TicketResponse
import com.valdevel.component_base_network.baseDao.BaseApiDao
import kotlinx.coroutines.runBlocking
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class TicketsResponse : BaseApiDao<List<TicketDao>>(), DomainMapper<List<TicketDomainDao>>,
    KoinComponent {

    override fun mapToDomainModel(): List<TicketDomainDao> {
        val temp = ArrayList<TicketDomainDao>()

        // When data is null the result is an empty list.
        data?.let { ticketResponses ->
            runBlocking {
                for (ticket in ticketResponses) {
                    temp.add(
                        TicketResponse.convertTicketDaoToDomain(ticket)
                    )
                }
            }
        }
        return temp
    }
}
