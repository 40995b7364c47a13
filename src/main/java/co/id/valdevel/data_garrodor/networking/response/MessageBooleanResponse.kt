/*
 * Wraps the boolean payload and the response message in a domain object, with a null payload read
 * as false.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class MessageBooleanResponse : BaseApiDao<Boolean>(), DomainMapper<BooleanDomainDao>, KoinComponent {

    override fun mapToDomainModel(): BooleanDomainDao {
        val data = BooleanDomainDao()
        data.boolean = this.data ?: false
        data.message = message
        // The message check only runs when data is already true, matching either success word
        // regardless of case.
        if (this.data == true && ("$message".contains(other = "Success", ignoreCase = true)
                    || "$message".contains(other = "berhasil", ignoreCase = true))) {
            data.boolean = true
        }
        return data
    }
}
