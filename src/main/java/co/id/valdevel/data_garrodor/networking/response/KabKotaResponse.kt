/*
 * Maps each district or city entry to a domain object, copying id, name, code and description in
 * source order. A null payload gives an empty list, and no entry is skipped or deduplicated.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.KabKotaDao
import co.id.valdevel.domain_garrodor.data.KabKotaDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class KabKotaResponse : BaseApiDao<List<KabKotaDao>>(), DomainMapper<List<KabKotaDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<KabKotaDomainDao> {
        val data = arrayListOf<KabKotaDomainDao>()
        if (this.data != null) {
            this.data?.forEach {
                val domain = KabKotaDomainDao()
                domain.id = it.id
                domain.name = it.name
                domain.code = it.code
                domain.description = it.description
                data.add(domain)
            }
        }
        return data
    }
}
