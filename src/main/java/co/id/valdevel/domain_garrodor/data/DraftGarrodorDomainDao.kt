/*
 * Bundles a common draft, a description, a dinasId, a form result and attachments into one mutable
 * record.
 */
package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

import com.valdevel.domain_common.data.DraftDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao

import java.util.ArrayList

/**
 * Attachments start as an empty list rather than null, so items can be added directly.
 */
@Keep
data class DraftGarrodorDomainDao(
    var draftDomainDao: DraftDomainDao? = null,
    var description: String? = null,
    var dinasId: Int = 0,
    var formResult: FormBuilderDomainDao? = null,
    var attachments: ArrayList<AttachmentDomainDao> = arrayListOf()
)
