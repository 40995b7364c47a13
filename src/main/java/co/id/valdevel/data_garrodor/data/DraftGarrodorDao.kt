/*
 * Bundles a description, an integer id, an optional form result, a list of attachments and an
 * optional email reference.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao

import com.valdevel.domain_form_builder.data.FormBuilderDomainDao

import java.util.ArrayList

@Keep
data class DraftGarrodorDao(
    var description: String? = null,
    var dinasId: Int = 0,
    var formResult: FormBuilderDomainDao? = null,
    var attachments: ArrayList<AttachmentDomainDao> = arrayListOf(),
    var emailReference: String? = null
)
