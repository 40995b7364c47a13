/*
 * Returns the inherited data list unchanged as the domain model; the cast expects data to be
 * non-null and throws on a null payload.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class HolidaysResponse : BaseApiDao<List<String>>(), DomainMapper<List<String>>, KoinComponent {

    override fun mapToDomainModel(): List<String> {
        return data as List<String>
    }
}
