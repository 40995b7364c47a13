/*
 * A ticket comment with author details, attachments and display flags. Only id is nullable, though
 * it defaults to 0. files starts as a new empty list for each instance, so adding to one comment's
 * files never changes another's.
 */
package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

@Keep
data class CommentDomainDao(
    var id: Int? = 0,
    var ticketId: Int = 0,
    var pegawaiId: Int = 0,
    var dinas: String? = null,
    var jabatan: String? = null,
    var name: String? = null,
    var comment: String? = null,
    var createdAt: Long = 0,
    var files: ArrayList<AttachmentDomainDao> = arrayListOf(),
    var status: Int = 0,
    var showDeleteAction: Boolean = false,
    var initial: String? = null,
    var type: Int = 0,
    var typeName: String? = null
)
