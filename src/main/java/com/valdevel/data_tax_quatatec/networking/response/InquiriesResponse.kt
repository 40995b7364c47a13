/*
 * Maps a list reply of inquiry records to domain inquiries, handing each record to
 * InquiryResponse.mapToDomain together with the reply's code.
 */
package com.valdevel.data_tax_quatatec.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_tax_quatatec.data.InquiryDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import kotlinx.coroutines.runBlocking
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent
import app.galtanor.ApiEndpoints

@Keep
class InquiriesResponse : BaseApiDao<List<InquiryDao>>(),
    DomainMapper<List<InquiryDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<InquiryDomainDao> {
        val result = arrayListOf<InquiryDomainDao>()

        // A null code, the no-record code or the forbidden code all give an empty list, as does
        // null data; otherwise the reply code becomes each item's status.
        if (code != null && code != ApiEndpoints.NO_RECORD_FOUND_CODE && code != ApiEndpoints.FORBIDDEN) {
            data?.let { data ->
                runBlocking {
                    result.addAll(data.map { item ->
                        InquiryResponse.mapToDomain(item, code)
                    })
                }
            }
        }
        return result
    }


}
