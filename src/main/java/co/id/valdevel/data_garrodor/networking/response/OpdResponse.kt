/*
 * Maps OPD entries to domain objects, copying category, district or city and OPD ids with the OPD
 * name in source order. A null payload gives an empty list.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.OpdDao
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class OpdResponse : BaseApiDao<List<OpdDao>>(), DomainMapper<List<OpdDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<OpdDomainDao> {
        val data = arrayListOf<OpdDomainDao>()
        if (this.data != null) {
            this.data?.forEach {
                // Entries whose opdKabupatenKotaName is null or empty are left out, so the result
                // can be shorter than the payload.
                if (!it.opdKabupatenKotaName.isNullOrEmpty()) {
                    val domain = OpdDomainDao()
                    domain.kategoriId = it.kategoriId
                    domain.kabupatenKotaId = it.kabupatenKotaId
                    domain.opdKabupatenKotaId = it.opdKabupatenKotaId
                    domain.opdKabupatenKotaName = it.opdKabupatenKotaName
                    data.add(domain)
                }
            }
        }
        return data
    }
}
