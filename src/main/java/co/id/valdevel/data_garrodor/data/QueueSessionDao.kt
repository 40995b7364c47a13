/*
 * Mutable queue session record; every field defaults to zero or null, so it can be built with no
 * arguments.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class QueueSessionDao(
    var id: Int = 0,
    var kabupatenKotaId: Int = 0,
    var ticketCategoryId: Int = 0,
    var jamMulai: String? = null,
    var jamSelesai: String? = null,
    var quota: Int = 0,
    var status: Int = 0,
    var statusAntrian: Int = 0,
    var zonaWaktu: String? = null
)
