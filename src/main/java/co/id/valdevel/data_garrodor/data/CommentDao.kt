package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Status defaults to 1, unlike the 0 defaults elsewhere. Id is nullable but still starts at 0.
 */
@Keep
data class CommentDao(
    @SerializedName("Id")
    var id: Int? = 0,
    @SerializedName("TicketId")
    var ticketId: Int = 0,
    @SerializedName("Dinas")
    var dinas: String? = null,
    @SerializedName("Jabatan")
    var jabatan: String? = null,
    @SerializedName("PegawaiId")
    var pegawaiId: Int = 0,
    @SerializedName("Type")
    var type: Int = 0,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("Comment")
    var comment: String? = null,
    @SerializedName("CreatedAt")
    var createdAt: Long = 0,
    @SerializedName("CreatedBy")
    var createdBy: String? = null,
    var files: ArrayList<AttachmentDao> = arrayListOf(),
    @SerializedName("Status")
    var status: Int = 1,
    @SerializedName("OpdKabupatenKotaId")
    var opdKabupatenKotaId: Int = 0
)
