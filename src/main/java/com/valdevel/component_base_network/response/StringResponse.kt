/*
 * Turns the response's String data into the domain value, returning an empty string when data is
 * null or empty and the data unchanged otherwise.
 */
package com.valdevel.component_base_network.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import di.DependencyComponent
import app.network.error.DomainMapper

@Keep
class StringResponse: BaseApiDao<String>(), DomainMapper<String>, DependencyComponent {
    override fun mapToDomainModel(): String {
        return if (data.isNullOrEmpty()) {
            ""
        } else {
            data.orEmpty()
        }
    }
}
