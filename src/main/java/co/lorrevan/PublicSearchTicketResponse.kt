/*
 * Copies the ticket status, number, category name, pemohon and creation time from the search
 * payload into a new PublicSearchTicketDomainDao.
 */
package co.lorrevan

import androidx.annotation.Keep
import app.network.error.DomainMapper
import co.id.valdevel.data_garrodor.data.PublicSearchTicketDao
import co.id.valdevel.domain_garrodor.data.PublicSearchTicketDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import org.koin.core.component.KoinComponent

@Keep
class PublicSearchTicketResponse : BaseApiDao<PublicSearchTicketDao>(), DomainMapper<PublicSearchTicketDomainDao>, KoinComponent {
    override fun mapToDomainModel(): PublicSearchTicketDomainDao {
        // The domain object is created before the null check, so a null payload still returns an
        // object, left as its constructor made it, rather than null.
        val domain = PublicSearchTicketDomainDao()
        data?.let {
            domain.ticketStatus = it.ticketStatus
            domain.ticketNumber = it.ticketNumber
            domain.categoryName = it.categoryName
            domain.pemohon = it.pemohon
            domain.createdAt = it.createdAt
        }

        return domain
    }
}
