package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

/**
 * One service of the catalogue; dinasId is the OPD of the area that gives it, value the content of its first
 * configuration entry (phone number or web address for the call and web types).
 */
@Keep
data class CategoryDomainDao(
    var id: Int = 0,
    var dinasId: Int = 0,
    var name: String? = null,
    var initial: String? = null,
    var opdName: String? = null,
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
    var ikon: String? = null,
    var tipeLayanan: Int = 0,
    var value: String? = null
)
