package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AttachmentDao(
    @SerializedName("Id")
    var id:  Int = 0,
    @SerializedName("AttachmentId")
    var attachmentId:  Int = 0,
    @SerializedName("TicketCommentId")
    var ticketCommentId:  String? = null,
    @SerializedName("TicketCategoryId")
    var ticketCategoryId:  Int = 0,
    @SerializedName("Name")
    var name:  String? = null,
    @SerializedName("Description")
    var description:  String? = null,
    @SerializedName("Status")
    var status:  Int = 0,
    @SerializedName("FileName")
    var fileName:  String? = null,
    @SerializedName("FilePath")
    var filePath:  String? = null,
    @SerializedName("FileUrl")
    var fileUrl:  String? = null,
    @SerializedName("TypeName")
    var typeName:  String? = null,
    @SerializedName("CreatedBy")
    var createdBy:  String? = null,
    @SerializedName("CreatedAt")
    var createdAt:  Long = 0,
    @SerializedName("TemplateFilePath")
    var templateFilePath:  String? = null,
    @SerializedName("TemplateFileName")
    var templateFileName:  String? = null,
    @SerializedName("UpdatedBy")
    var updatedBy:  String? = null,
    @SerializedName("UpdatedAt")
    var updatedAt:  Long = 0,
)
