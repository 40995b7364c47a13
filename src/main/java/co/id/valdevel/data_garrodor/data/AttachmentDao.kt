/*
 * Holds one attachment record as a mutable data class. Every field has a default, so an instance
 * can be built with no arguments. @Keep stops code shrinking from removing or renaming the class.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class AttachmentDao(
    var id:  Int = 0,
    var attachmentId:  Int = 0,
    var ticketCommentId:  String? = null,
    var ticketCategoryId:  Int = 0,
    var name:  String? = null,
    var description:  String? = null,
    var status:  Int = 0,
    var fileName:  String? = null,
    var filePath:  String? = null,
    var fileUrl:  String? = null,
    var typeName:  String? = null,
    var createdBy:  String? = null,
    var createdAt:  Long = 0,
    var templateFilePath:  String? = null,
    var templateFileName:  String? = null,
    var updatedBy:  String? = null,
    var updatedAt:  Long = 0,
)
