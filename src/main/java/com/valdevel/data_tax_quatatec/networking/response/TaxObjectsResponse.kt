/*
 * Wraps an answer whose data is a list of TaxObjectDomainDao; mapping hands that list on as is or
 * replaces it with an empty list.
 */
package com.valdevel.data_tax_quatatec.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.domain_tax_quatatec.data.*
import com.valdevel.data_tax_quatatec.data.CheckPaymentMethodDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

/**
 * Each null case yields a fresh ArrayList, so a caller can add rows to it without touching any
 * other result.
 */
@Keep
class TaxObjectsResponse : BaseApiDao<List<TaxObjectDomainDao>>(), DomainMapper<List<TaxObjectDomainDao>>, KoinComponent {

    /**
     * A null data gives an empty list; items keep their order.
     */
    override fun mapToDomainModel(): List<TaxObjectDomainDao> = data ?: arrayListOf()
}
