/*
 * Turns a UserLoginDao answer into a BooleanDomainDao made of its boolean and the answer's
 * message; accessToken is not carried over.
 */
package com.valdevel.data_user.networking.response

import androidx.annotation.Keep
import app.network.error.DomainMapper
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_user.networking.dao.UserLoginDao

/**
 * Answer of the password login, mapped to a BooleanDomainDao with the answer's message.
 */
@Keep
class UserLoginResponse : BaseApiDao<UserLoginDao>(), DomainMapper<BooleanDomainDao> {
    override fun mapToDomainModel(): BooleanDomainDao {
        // Null data gives false; message comes from BaseApiDao whatever data holds.
        return BooleanDomainDao(data?.boolean ?: false, message)
    }
}
