/*
 * Maps a list reply of PBB service requests to domain requests, one per item and in the same
 * order. Applicant fields are copied straight across. The decision-type code and name are lifted
 * from the nested detail onto the request itself, while the rest of the detail goes into a
 * separate detail object that is always attached. Null data gives an empty list.
 */
package com.valdevel.data_tax_quatatec.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_tax_quatatec.data.PbbRequestServiceDao
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDetailDomainDao
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class ListPbbRequestServiceResponse : BaseApiDao<List<PbbRequestServiceDao>>(),
    DomainMapper<List<PbbRequestServiceDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<PbbRequestServiceDomainDao> {
        val result = arrayListOf<PbbRequestServiceDomainDao>()

        data?.let {
            result.addAll(it.map { item ->
                val domain = PbbRequestServiceDomainDao()
                domain.id = item.id
                domain.kodePelayanan = item.kodePelayanan
                domain.kabupatenKotaId = item.kabupatenKotaId
                domain.jenisPajak = item.jenisPajak
                domain.namaPemohon = item.namaPemohon
                domain.alamatPemohon = item.alamatPemohon
                domain.kelurahanPemohon = item.kelurahanPemohon
                domain.kecamatanPemohon = item.kecamatanPemohon
                domain.kotaPemohon = item.kotaPemohon
                domain.npwpPemohon = item.npwpPemohon
                domain.teleponPemohon = item.teleponPemohon
                domain.emailPemohon = item.emailPemohon
                domain.kodeStatusPemohon = item.kodeStatusPemohon
                domain.namaStatusPemohon = item.namaStatusPemohon
                domain.catatan = item.catatan
                // The document list is passed through as it is, without per-item mapping.
                domain.documentDomainDaos = item.documentDomainDaos
                domain.namaKabupatenKota = item.namaKabupatenKota
                domain.tanggalPermohonan = item.tanggalPermohonan

                // The detail is always set, empty when the response has none
                val detailDomain = PbbRequestServiceDetailDomainDao()
                // With no detail, the decision-type code and name on the request keep their
                // defaults, and the attached detail holds only default values.
                item.detail?.let {
                    domain.kodeJenisKeputusan = it.kodeJenisKeputusan
                    domain.namaJenisKeputusan = it.namaJenisKeputusan

                    // Inside this apply the receiver is detailDomain, while it still names the
                    // response detail, so each right-hand side reads from the response.
                    detailDomain.apply {
                        nomorPelayananKabupatenKota = it.nomorPelayananKabupatenKota
                        kodeJenisPelayanan = it.kodeJenisPelayanan
                        namaJenisPelayanan = it.namaJenisPelayanan
                        kodeProvinsi = it.kodeProvinsi
                        kodeKabupatenKota = it.kodeKabupatenKota
                        kodeKecamatan = it.kodeKecamatan
                        kodeKelurahan = it.kodeKelurahan
                        kodeBlok = it.kodeBlok
                        nomorUrut = it.nomorUrut
                        kodeJenisOp = it.kodeJenisOp
                        tahunPajak = it.tahunPajak
                    }
                }
                // This is assigned after the let, so every request gets a detail object even when
                // the response had none.
                domain.detail = detailDomain

                domain
            })
        }

        return result
    }

}
