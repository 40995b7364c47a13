/*
 * Maps a single invoice reply to a domain invoice by copying each field of the record, with the
 * five amounts turned to zero when null. With null data the result is a blank InvoiceDomainDao,
 * not null.
 */
package com.valdevel.data_tax_quatatec.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_tax_quatatec.data.InvoiceDao
import com.valdevel.domain_tax_quatatec.data.InvoiceDomainDao
import java.math.BigDecimal
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class InvoiceResponse : BaseApiDao<InvoiceDao>(), DomainMapper<InvoiceDomainDao>, KoinComponent {

    override fun mapToDomainModel(): InvoiceDomainDao {
        val result = InvoiceDomainDao()

        // The reply code is not checked here; only null data is treated specially.
        data?.let { dao ->
            result.nomorTagihan = dao.nomorTagihan
            // Null denda, totalTagihan, totalServiceCharge, totalTagihanNetto and invoiceAmount
            // default to BigDecimal zero, so the domain invoice carries zero rather than null for
            // them.
            result.denda = dao.denda ?: BigDecimal.valueOf(0)
            result.totalTagihan = dao.totalTagihan ?: BigDecimal.valueOf(0)
            result.angsuranKe = dao.angsuranKe
            result.pembayaranKe = dao.pembayaranKe
            result.tanggalJatuhTempo = dao.tanggalJatuhTempo
            result.totalServiceCharge = dao.totalServiceCharge ?: BigDecimal.valueOf(0)
            result.totalTagihanNetto = dao.totalTagihanNetto ?: BigDecimal.valueOf(0)
            result.payerEmail = dao.payerEmail
            result.description = dao.description
            result.successRedirectUrl = dao.successRedirectUrl
            result.failureRedirectUrl = dao.failureRedirectUrl
            result.invoiceId = dao.invoiceId
            result.invoiceExternalId = dao.invoiceExternalId
            result.invoiceUrl = dao.invoiceUrl
            result.invoiceAmount = dao.invoiceAmount?: BigDecimal.valueOf(0)
            result.profilePictureUrl = dao.profilePictureUrl
            result.expiredAt = dao.expiredAt
            result.signature = dao.signature
        }
        return result
    }


}
