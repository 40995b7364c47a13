/*
 * Maps a list reply of decision types to domain objects one to one, copying region id, code, name,
 * tax kind and status, with order and duplicates kept as received.
 */
package com.valdevel.data_tax_quatatec.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_tax_quatatec.data.JenisKeputusanDao
import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class JenisKeputusanResponse : BaseApiDao<List<JenisKeputusanDao>>(),
    DomainMapper<List<JenisKeputusanDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<JenisKeputusanDomainDao> {
        val result = arrayListOf<JenisKeputusanDomainDao>()

        // Null data gives an empty list; the reply code is not checked, so any reply that has data
        // is mapped.
        data?.let {
            result.addAll(it.map { item ->
                val domain = JenisKeputusanDomainDao().apply {
                    kabupatenKotaId = item.kabupatenKotaId
                    kodeJenisKeputusan = item.kodeJenisKeputusan
                    namaJenisKeputusan = item.namaJenisKeputusan
                    jenisPajak = item.jenisPajak
                    status = item.status
                }
                domain
            })
        }

        return result
    }

}
