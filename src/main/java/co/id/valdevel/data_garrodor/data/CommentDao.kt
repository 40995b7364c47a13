/*
 * Holds one comment tied to a ticket through ticketId, with author details, text and AttachmentDao
 * files. id is the only nullable Int, yet it still defaults to 0, and status starts at 1.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class CommentDao(
    var id: Int? = 0,
    var ticketId: Int = 0,
    var dinas: String? = null,
    var jabatan: String? = null,
    var pegawaiId: Int = 0,
    var type: Int = 0,
    var name: String? = null,
    var comment: String? = null,
    var createdAt: Long = 0,
    var createdBy: String? = null,
    var files: ArrayList<AttachmentDao> = arrayListOf(),
    var status: Int = 1,
    var opdKabupatenKotaId: Int = 0
)
