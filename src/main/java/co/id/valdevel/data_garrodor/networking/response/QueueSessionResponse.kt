/*
 * Converts the API payload of queue sessions into domain objects, dropping each session whose
 * status is not 1. The inherited data list is walked in order. Each kept entry has its fields
 * copied one by one into a fresh QueueSessionDomainDao, so the output keeps the input order.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.QueueSessionDao
import co.id.valdevel.domain_garrodor.data.QueueSessionDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import kotlinx.coroutines.runBlocking
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class QueueSessionResponse : BaseApiDao<List<QueueSessionDao>>(), DomainMapper<List<QueueSessionDomainDao>>,
    KoinComponent {

    override fun mapToDomainModel(): List<QueueSessionDomainDao> {
        val temp = ArrayList<QueueSessionDomainDao>()

        data?.let { queueSessionResponses ->
            runBlocking {
                for (queueSessionResponse in queueSessionResponses) {
                    // Only status 1 passes: statuses 1, 0, 1 give two domain sessions, and any
                    // other value is skipped.
                    if (queueSessionResponse.status == 1)
                        temp.add(
                            QueueSessionDomainDao().apply {
                                this.id = queueSessionResponse.id
                                this.kabupatenKotaId = queueSessionResponse.kabupatenKotaId
                                this.ticketCategoryId = queueSessionResponse.ticketCategoryId
                                this.jamMulai = queueSessionResponse.jamMulai
                                this.jamSelesai = queueSessionResponse.jamSelesai
                                this.quota = queueSessionResponse.quota
                                this.status = queueSessionResponse.status
                                this.statusAntrian = queueSessionResponse.statusAntrian
                                this.zonaWaktu = queueSessionResponse.zonaWaktu
                            }
                        )
                }
            }
        }
        // A null data list yields an empty list rather than null.
        return temp
    }


}
