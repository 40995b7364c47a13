/*
 * Holds one category record: its settings, audit fields and a nested
 * TicketCategoryContentConfigDao list. Every property has a default, so an instance can be built
 * with no arguments and filled in later.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class, so its property names stay as
 * declared.
 */
@Keep
data class CategoryDao(
    var id: Int = 0,
    var opdKabupatenKotaId: Int = 0,
    var name: String? = null,
    var description: String? = null,
    var estimation: Int = 0,
    var code: String? = null,
    var type: Int = 0,
    var status: Int = 0,
    var createdBy: String? = null,
    var createdAt: Long = 0,
    var updatedBy: String? = null,
    var updatedAt: Long = 0,
    var jamOperasional: String? = null,
    var jenisPendaftaranLayanan: Int = 0,
    var tipeLayanan: Int = 0,
    var ikon: String? = null,
    var ticketCategoryContentConfig: List<TicketCategoryContentConfigDao> = arrayListOf()
)
