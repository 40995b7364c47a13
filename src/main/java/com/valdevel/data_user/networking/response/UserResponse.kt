/*
 * Wraps an answer typed as UserDomainDao and hands data on unchanged.
 */
package com.valdevel.data_user.networking.response

import androidx.annotation.Keep
import app.network.error.DomainMapper
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.domain_user.data.UserDomainDao

/**
 * Answer carrying one user (current user, profile update).
 */
@Keep
class UserResponse : BaseApiDao<UserDomainDao>(), DomainMapper<UserDomainDao?> {
    /**
     * Unlike the sibling responses, this can return null, since no default user is built.
     */
    override fun mapToDomainModel(): UserDomainDao? {
        return data
    }
}
