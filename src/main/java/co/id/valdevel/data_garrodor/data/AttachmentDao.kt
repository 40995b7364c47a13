package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class AttachmentDao(
    var Id:  Int = 0,
    var AttachmentId:  Int = 0,
    var TicketCommentId:  String? = null,
    var TicketCategoryId:  Int = 0,
    var Name:  String? = null,
    var Description:  String? = null,
    var Status:  Int = 0,
    var FileName:  String? = null,
    var FilePath:  String? = null,
    var FileUrl:  String? = null,
    var TypeName:  String? = null,
    var CreatedBy:  String? = null,
    var CreatedAt:  Long = 0,
    var TemplateFilePath:  String? = null,
    var TemplateFileName:  String? = null,
    var UpdatedBy:  String? = null,
    var UpdatedAt:  Long = 0,
)
