/*
 * Turns ticket history entries from the API into domain entries, merging each run of consecutive
 * entries that share a createdAt value into one row. The loop keeps the last added row in
 * temporary. When the next entry matches, it extends that row's text fields; otherwise it starts a
 * new row. The finished list is returned in reverse order, and a null data list gives an empty
 * one.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.TicketHistoryDao
import co.id.valdevel.domain_garrodor.data.TicketHistoryDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import kotlinx.coroutines.runBlocking
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class TicketHistoryResponse : BaseApiDao<List<TicketHistoryDao>>(), DomainMapper<List<TicketHistoryDomainDao>>,
    KoinComponent {

    override fun mapToDomainModel(): List<TicketHistoryDomainDao> {
        val temp = ArrayList<TicketHistoryDomainDao>()

        data?.let { historyResponses ->
            runBlocking {
                var temporary: TicketHistoryDomainDao = TicketHistoryDomainDao()
                for (ticket in historyResponses) {
                    // Entries with the same timestamp are merged into the last added one
                    if (temporary.createdAt == ticket.createdAt) {
                        // Joins with a comma, so names A then B with the same createdAt become "A,
                        // B"; pegawaiId stays that of the first entry in the run.
                        temporary.dinas = temporary.dinas + ", " + ticket.dinas
                        temporary.jabatan = temporary.jabatan + ", " + ticket.jabatan
                        temporary.name = temporary.name + ", " + ticket.name

                        // temporary is already the last element, so this write stores the same
                        // object again.
                        temp[temp.size - 1] = temporary
                    } else {
                        temporary = TicketHistoryDomainDao()
                        temporary.let { history ->
                            history.dinas = ticket.dinas
                            history.jabatan = ticket.jabatan
                            history.pegawaiId = ticket.pegawaiId
                            history.name = ticket.name
                            history.createdAt = ticket.createdAt
                        }
                        temp.add(temporary)
                    }

                }
            }
        }
        // Only adjacent matches merge, so createdAt values t1, t1, t2, t1 give three rows,
        // returned reversed as t1, t2, then the merged t1.
        return temp.reversed()
    }
}
