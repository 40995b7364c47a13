/*
 * Builds one domain inquiry from a raw inquiry record and the reply code, both for a single reply
 * and, through the companion, for each item of a list reply. Bill amounts are copied, with null
 * amounts turned to zero. The record's detail, if present, then decides the tax object type: a
 * blank nop means non-PBB, otherwise a blank BPHTB number means PBB and a present one means BPHTB.
 * Each branch fills the object number, name, period and fallback address in its own way.
 */
package com.valdevel.data_tax_quatatec.networking.response

import android.text.TextUtils
import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_tax_quatatec.data.InquiryDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import java.math.BigDecimal
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent
import app.galtanor.TaxObjectConstants

@Keep
class InquiryResponse : BaseApiDao<InquiryDao>(), DomainMapper<InquiryDomainDao>, KoinComponent {
    override fun mapToDomainModel(): InquiryDomainDao = mapToDomain(data, code)

    companion object {
        fun mapToDomain(dao: InquiryDao?, remoteCode: String?): InquiryDomainDao {
            val result = InquiryDomainDao()
            // With either the code or the record null, a blank InquiryDomainDao is returned with
            // no status set.
            if (remoteCode != null && dao != null) {

                result.nomorTagihan = dao.nomorTagihan
                result.denda = dao.denda ?: BigDecimal.valueOf(0)
                result.totalTagihan = dao.totalTagihan ?: BigDecimal.valueOf(0)
                result.angsuranKe = dao.angsuranKe
                result.pembayaranKe = dao.pembayaranKe
                result.tanggalJatuhTempo = dao.tanggalJatuhTempo
                result.totalServiceCharge = dao.totalServiceCharge ?: BigDecimal.valueOf(0)
                result.totalTagihanNetto = dao.totalTagihanNetto ?: BigDecimal.valueOf(0)
                // The reply code itself is kept as the bill status, so every item of one list
                // reply shares it.
                result.statusTagihan = remoteCode

                dao.detail?.let { detail ->
                    result.luasBangunan = detail.luasBangunan
                    result.luasTanah = detail.luasTanah
                    // Missing address parts come out as "null" and are shown as "-"
                    result.alamatOp =
                        "${detail.alamatOp}, ${detail.kelurahanOp}, ${detail.kecamatanOp}, ${detail.kabupatenKotaOp}, ${detail.propinsiOp}"
                            .replace("null", "-")
                    result.billNumber = detail.genBillNumber
                    result.namaPajak = detail.namaPajak
                    result.kodePajak = detail.kodePajak
                    if (TextUtils.isEmpty(detail.nop)) {
                        result.typeOp = TaxObjectConstants.NON_PBB_TYPE
                        result.npwpd = detail.npwpd
                        result.noOp = detail.nopd
                        result.namaOp = detail.namaUsaha
                        // The month is zero-padded to two digits: periode 3 gives "03" and periode
                        // 11 gives "11". periodePajak then joins the year and this month into one
                        // string, year first.
                        result.bulanPajak = if (detail.periode < 10) {
                            "0${detail.periode}"
                        } else {
                            "${detail.periode}"
                        }
                        result.tahunPajak = "${detail.tahunPajak}"
                        result.periodePajak = "${detail.tahunPajak}${result.bulanPajak}"
                        // The address is rebuilt from the business address parts only when the
                        // object address is empty, again with "null" shown as "-".
                        if (TextUtils.isEmpty(detail.alamatOp)) {
                            result.alamatOp =
                                "${detail.alamatUsaha}, ${detail.kelurahanUsaha}, ${detail.kecamatanUsaha}, ${detail.kabupatenKotaUsaha}, ${detail.propinsiUsaha}"
                                    .replace("null", "-")
                        }
                        result.luasBangunan = detail.luasBangunan
                        result.luasTanah = detail.luasTanah
                    } else {
                        // PBB or BPHTB
                        if (TextUtils.isEmpty(detail.nomorBphtb)) {
                            // A kodePajak from the response is kept; only an empty one is filled
                            // with the PBB type.
                            if (TextUtils.isEmpty(detail.kodePajak))
                                result.kodePajak = "" + TaxObjectConstants.PBB_TYPE
                            result.noOp = detail.nop
                            result.typeOp = TaxObjectConstants.PBB_TYPE
                            // For PBB the bill number becomes the nop followed by the tax year,
                            // overriding the one copied from the record.
                            result.nomorTagihan = detail.nop + detail.tahunPajak
                        } else {
                            if (TextUtils.isEmpty(detail.kodePajak))
                                result.kodePajak = "" + TaxObjectConstants.BPHTB_TYPE
                            result.noOp = detail.nop
                            // For BPHTB the BPHTB number replaces the bill number.
                            result.nomorTagihan = detail.nomorBphtb
                            result.typeOp = TaxObjectConstants.BPHTB_TYPE
                        }
                        result.namaOp = detail.namaWp
                        // The taxpayer address fallback has four parts, without the province used
                        // in the other two address forms.
                        if (TextUtils.isEmpty(detail.alamatOp)) {
                            result.alamatOp =
                                "${detail.alamatWp}, ${detail.kelurahanWp}, ${detail.kecamatanWp}, ${detail.kabupatenKotaWp}"
                                    .replace("null", "-")
                        }
                        result.luasBangunan = detail.luasBangunan
                        result.luasTanah = detail.luasTanah
                        result.tahunPajak = "" + detail.tahunPajak
                        result.periodePajak = "${detail.tahunPajak}"
                    }
                }
                // The payment fields are set to -1 and null on every mapped record, whether or not
                // a detail was present.
                result.paymentMethod = -1
                result.manualPaymentMethod = null
                result.clientCode = dao.clientCode
            }
            return result
        }
    }
}
