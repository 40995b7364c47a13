/*
 * Maps a list reply of tax reports to domain reports one to one, in the order received, copying
 * the identity, tax kind, period, reporting count, omzet and sync fields. Null data gives an empty
 * list, and the reply code is not checked.
 */
package com.valdevel.data_tax_quatatec.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_tax_quatatec.data.SolmeDorReportDao
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import java.math.BigDecimal
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class ListSolmeDorReportResponse : BaseApiDao<List<SolmeDorReportDao>>(),
    DomainMapper<List<SolmeDorReportDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<SolmeDorReportDomainDao> {
        val result = arrayListOf<SolmeDorReportDomainDao>()

        data?.let {
            result.addAll(it.map { item ->
                val domain = SolmeDorReportDomainDao()
                domain.id = item.id
                domain.kabupatenKotaId = item.kabupatenKotaId
                domain.identitasObjekPajak = item.identitasObjekPajak
                domain.namaObjekPajak = item.namaObjekPajak
                domain.npwpd = item.npwpd
                domain.kodeJenisPajak = item.kodeJenisPajak
                domain.namaJenisPajak = item.namaJenisPajak
                domain.kodeJenisPajakUsaha = item.kodeJenisPajakUsaha
                domain.namaJenisPajakUsaha = item.namaJenisPajakUsaha
                domain.nopd = item.nopd
                // Year, period and reporting sequence are copied unchanged; no padding or
                // formatting is applied here, unlike the inquiry mapper's month field.
                domain.tahun = item.tahun
                domain.periode = item.periode
                domain.pelaporanKe = item.pelaporanKe
                domain.tanggalAwalPeriode = item.tanggalAwalPeriode
                domain.tanggalAkhirPeriode = item.tanggalAkhirPeriode
                // Omzet is the only field given a default: a null amount becomes BigDecimal zero,
                // so the domain report never holds a null omzet.
                domain.omzet = item.omzet ?: BigDecimal.valueOf(0)
                domain.syncStatus = item.syncStatus
                domain.status = item.status
                domain.createdAt = item.createdAt
                domain.ticketId = item.ticketId

                domain
            })
        }

        return result
    }

}
