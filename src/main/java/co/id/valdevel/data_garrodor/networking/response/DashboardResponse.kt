/*
 * Turns the dashboard payload into domain items, copying each entry's name and count in server
 * order. A null payload gives an empty list, not null, so callers can iterate without a check.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.DashboardDao
import co.id.valdevel.domain_garrodor.data.DashboardDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import kotlinx.coroutines.runBlocking
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class DashboardResponse : BaseApiDao<List<DashboardDao>>(), DomainMapper<List<DashboardDomainDao>>,
    KoinComponent {

    /**
     * A new list is built on every call, so repeated calls return separate copies.
     */
    override fun mapToDomainModel(): List<DashboardDomainDao> {
        val data: MutableList<DashboardDomainDao> = ArrayList()
        if (getData() != null) {
            runBlocking {
                for (daoItem in getData()!!) {
                    val result = DashboardDomainDao().apply {
                        name = daoItem.name
                        count = daoItem.count
                    }
                    data.add(result)
                }
            }
        }
        return data
    }
}
