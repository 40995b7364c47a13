/*
 * Wraps a login answer that is already typed as LoginDomainDao.
 */
package com.valdevel.data_user.networking.response

import androidx.annotation.Keep
import app.network.error.DomainMapper
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.domain_user.data.LoginDomainDao

/**
 * Answer of the OTP login: data carries the access token.
 */
@Keep
class LoginResponse : BaseApiDao<LoginDomainDao>(), DomainMapper<LoginDomainDao> {
    /**
     * Missing data yields a LoginDomainDao with a null accessToken, so callers still need to check
     * the token.
     */
    override fun mapToDomainModel(): LoginDomainDao {
        return data ?: LoginDomainDao()
    }
}
