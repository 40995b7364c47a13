/*
 * Reduces an OCR response to a SnapstrukOCRDomainDao that carries only the sum from the payload's
 * trx section.
 */
package co.lorrevan

import androidx.annotation.Keep
import app.network.error.DomainMapper
import co.id.valdevel.data_garrodor.data.SnapstrukOCRDao
import co.id.valdevel.domain_garrodor.data.SnapstrukOCRDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import org.koin.core.component.KoinComponent

@Keep
class SnapstrukOCRResponse : BaseApiDao<SnapstrukOCRDao?>(), DomainMapper<SnapstrukOCRDomainDao?>, KoinComponent {
    override fun mapToDomainModel(): SnapstrukOCRDomainDao {
        // The payload is read into responseOCR first, because the local val on the next line
        // shadows the inherited data property.
        val responseOCR = data
        val data = SnapstrukOCRDomainDao()

        // The sum is set only when both the payload and its trx are non-null; otherwise the object
        // is returned as constructed.
        responseOCR?.let { response ->
            response.trx?.let { transaction ->
                data.sum = transaction.sum
            }
        }

        return data
    }

    companion object
}
