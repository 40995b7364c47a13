/*
 * Turns the response's Boolean data into the domain value, treating null data as false, and @Keep
 * guards it from code shrinking.
 */
package com.valdevel.component_base_network.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import di.DependencyComponent
import app.network.error.DomainMapper

@Keep
class BooleanResponse: BaseApiDao<Boolean>(), DomainMapper<Boolean>, DependencyComponent {
    override fun mapToDomainModel(): Boolean {
        return data ?: false
    }
}
