/*
 * Holds one officer's tanggalAkhirBerlaku as a Long, 0 when not given.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class GarrodorOfficerDao(
    var tanggalAkhirBerlaku: Long = 0
)
