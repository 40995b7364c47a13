/*
 * Pairs ticket file attachments, which start as an empty list, with an optional form builder
 * result.
 */
package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

import com.valdevel.domain_form_builder.data.FormBuilderDomainDao

import java.util.ArrayList

@Keep
data class FormBuilderAttachmentDomainDao(
    var ticketFileAttachment: ArrayList<AttachmentDomainDao> = arrayListOf(),
    var formBuilder: FormBuilderDomainDao? = null
)
