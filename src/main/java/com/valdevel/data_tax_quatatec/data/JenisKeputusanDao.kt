/*
 * Holds one code-and-name entry for a kabupatenKotaId and jenisPajak, with a status; absent Ints
 * read as 0.
 */
package com.valdevel.data_tax_quatatec.data

import androidx.annotation.Keep

@Keep
data class JenisKeputusanDao(
    var kabupatenKotaId: Int = 0,
    var kodeJenisKeputusan: String? = null,
    var namaJenisKeputusan: String? = null,
    var jenisPajak: Int = 0,
    var status: Int = 0
)
