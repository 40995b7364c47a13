/*
 * Pairs a list of attachments, empty by default, with an optional form builder.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

import com.valdevel.data_form_builder.data.FormBuilderDao

@Keep
data class FormBuilderAttachmentDao(
    var ticketFileAttachment: List<AttachmentDao> = arrayListOf(),
    var formBuilder: FormBuilderDao? = null
)
