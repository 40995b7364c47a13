/*
 * Wraps an answer typed as WaOtpTypeDomainDao and supplies a default when data is null.
 */
package com.valdevel.data_user.networking.response

import androidx.annotation.Keep
import app.network.error.DomainMapper
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao

/**
 * Answer of the WhatsApp OTP configuration file.
 */
@Keep
class WaOtpTypeResponse : BaseApiDao<WaOtpTypeDomainDao>(), DomainMapper<WaOtpTypeDomainDao> {
    /**
     * The default has type 0 and desc null.
     */
    override fun mapToDomainModel(): WaOtpTypeDomainDao {
        return data ?: WaOtpTypeDomainDao()
    }
}
