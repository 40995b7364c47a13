/*
 * A notification record with sender and recipient pegawai ids, title, content, link, status and
 * audit fields. Every field has a default, so a missing value reads as 0 or null.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class NotificationDao(
    var id: Int = 0,
    var quatatecLayananId: Int = 0,
    var pegawaiIdAsal: Int = 0,
    var pegawaiIdTujuan: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var link: String? = null,
    var status: Int = 0,
    var createdBy: String? = null,
    var createdAt: Long = 0,
    var updatedBy: String? = null,
    var updatedAt: Long = 0
)
