/*
 * Wraps the answer that holds isOwner and the pengelolas list. It is typed with the domain class,
 * so mapping is only a null fallback.
 */
package com.valdevel.data_tax_quatatec.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.domain_tax_quatatec.data.*
import com.valdevel.data_tax_quatatec.data.CheckPaymentMethodDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

/**
 * The default has isOwner set to false and a new, empty pengelolas list.
 */
@Keep
class UserPelaporanSolmeDorResponse : BaseApiDao<UserPelaporanSolmeDorDomainDao>(), DomainMapper<UserPelaporanSolmeDorDomainDao>, KoinComponent {

    /**
     * A null data gives no owner and no admins.
     */
    override fun mapToDomainModel(): UserPelaporanSolmeDorDomainDao = data ?: UserPelaporanSolmeDorDomainDao()
}
