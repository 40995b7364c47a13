/*
 * Maps a list reply of service types to domain objects one to one, copying region id, code, name,
 * tax kind and status, with order and duplicates kept as received.
 */
package com.valdevel.data_tax_quatatec.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_tax_quatatec.data.JenisPelayananDao
import com.valdevel.domain_tax_quatatec.data.JenisPelayananDomainDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class JenisPelayananResponse : BaseApiDao<List<JenisPelayananDao>>(),
    DomainMapper<List<JenisPelayananDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<JenisPelayananDomainDao> {
        val result = arrayListOf<JenisPelayananDomainDao>()

        // Null data gives an empty list rather than null; the reply code is not checked, so any
        // reply that has data is mapped.
        data?.let {
            result.addAll(it.map { item ->
                val domain = JenisPelayananDomainDao().apply {
                    kabupatenKotaId = item.kabupatenKotaId
                    kodeJenisPelayanan = item.kodeJenisPelayanan
                    namaJenisPelayanan = item.namaJenisPelayanan
                    jenisPajak = item.jenisPajak
                    status = item.status
                }
                domain
            })
        }

        return result
    }

}
