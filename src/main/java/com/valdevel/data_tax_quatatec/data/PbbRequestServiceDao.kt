/*
 * Holds one request record, with the applicant's fields on the top level and the kode and nama
 * fields plus tahunPajak in a nested Detail that stays null when absent. documentDomainDaos is a
 * single String, so this class carries it unparsed.
 */
package com.valdevel.data_tax_quatatec.data

import androidx.annotation.Keep

/**
 * equals and hashCode also cover detail through Detail's own data-class equality, so two requests
 * differ if any nested code differs.
 */
@Keep
data class PbbRequestServiceDao(
    var id: Int = 0,
    var ticketId: Int = 0,
    var kodePelayanan: String? = null,
    var kabupatenKotaId: Int = 0,
    var jenisPajak: Int = 0,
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
    var detail: Detail? = null
) {
    @Keep
    data class Detail(
        var nomorPelayananKabupatenKota: String? = null,
        var kodeJenisPelayanan: String? = null,
        var namaJenisPelayanan: String? = null,
        var kodeJenisKeputusan: String? = null,
        var namaJenisKeputusan: String? = null,
        var kodeProvinsi: String? = null,
        var kodeKabupatenKota: String? = null,
        var kodeKecamatan: String? = null,
        var kodeKelurahan: String? = null,
        var kodeBlok: String? = null,
        var nomorUrut: String? = null,
        var kodeJenisOp: String? = null,
        var tahunPajak: Int = 0
    )
}
