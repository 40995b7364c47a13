/*
 * Maps the response payload to a Boolean that is true only when its tanggalAkhirBerlaku is later
 * than the current time.
 */
package co.lorrevan

import androidx.annotation.Keep
import app.network.error.DomainMapper
import co.id.valdevel.data_garrodor.data.GarrodorOfficerDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import org.koin.core.component.KoinComponent

@Keep
class GarrodorOfficerResponse : BaseApiDao<GarrodorOfficerDao>(), DomainMapper<Boolean>, KoinComponent {
    override fun mapToDomainModel(): Boolean {
        // Starts as false, so a null payload also gives false.
        var suspended = false
        data?.let {
            val currentTime = System.currentTimeMillis()
            suspended = it.tanggalAkhirBerlaku > currentTime
        }
        return suspended
    }
}
