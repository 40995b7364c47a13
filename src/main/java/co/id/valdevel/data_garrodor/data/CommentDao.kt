package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

/**
 * Status defaults to 1, unlike the 0 defaults elsewhere. Id is nullable but still starts at 0.
 */
@Keep
data class CommentDao(
    var Id: Int? = 0,
    var TicketId: Int = 0,
    var Dinas: String? = null,
    var Jabatan: String? = null,
    var PegawaiId: Int = 0,
    var Type: Int = 0,
    var Name: String? = null,
    var Comment: String? = null,
    var CreatedAt: Long = 0,
    var CreatedBy: String? = null,
    var files: ArrayList<AttachmentDao> = arrayListOf(),
    var Status: Int = 1,
    var OpdKabupatenKotaId: Int = 0
)
