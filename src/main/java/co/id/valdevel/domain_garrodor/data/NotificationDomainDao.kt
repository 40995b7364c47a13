package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

/**
 * One notification of the user; isRead 1 once read, link the screen it opens.
 */
@Keep
data class NotificationDomainDao(
    var id: Int = 0,
    var quatatecLayananId: Int = 0,
    var pegawaiIdAsal: Int = 0,
    var pegawaiIdTujuan: Int = 0,
    var title: String? = null,
    var description: String? = null,
    var link: String? = null,
    var isRead: Int = 0,
    var createdBy: String? = null,
    var createdAt: Long = 0,
    var updatedBy: String? = null,
    var updatedAt: Long = 0
)
