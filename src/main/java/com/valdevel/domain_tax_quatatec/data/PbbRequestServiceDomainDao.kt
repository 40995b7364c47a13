package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep
import com.valdevel.core.utils.LocalGovtDomainDao
import java.io.Serializable

/**
 * A PBB service request; documentDomainDaos holds the attachments as JSON.
 */
@Keep
data class PbbRequestServiceDomainDao(
    var id: Int = 0,
    var ticketId: Int = 0,
    var jenisPajak: Int = 0,
    var kabupatenKotaId: Int = 0,
    var kodePelayanan: String? = null,
    var jenisPelayanan: String? = null,
    var localGovtDomainDao: LocalGovtDomainDao? = null,
    var namaPemohon: String? = null,
    var alamatPemohon: String? = null,
    var kelurahanPemohon: String? = null,
    var kecamatanPemohon: String? = null,
    var kotaPemohon: String? = null,
    var npwpPemohon: String? = null,
    var teleponPemohon: String? = null,
    var emailPemohon: String? = null,
    var kodeStatusPemohon: String? = null,
    var namaStatusPemohon: String? = null,
    var catatan: String? = null,
    var documentDomainDaos: String? = null,
    var namaKabupatenKota: String? = null,
    var tanggalPermohonan: String? = null,
    var kodeJenisKeputusan: String? = null,
    var namaJenisKeputusan: String? = null,
    var tiketKategoriId: Int = 0,
    var detail: PbbRequestServiceDetailDomainDao? = null,
    var fileLampirans: List<TaxAttachmentDomainDao>? = null
) : Serializable
