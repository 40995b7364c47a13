package quatatec.lite.repository

import co.id.valdevel.domain_garrodor.data.FormBuilderAttachmentDomainDao
import reflect.TypeCapture

/**
 * Subclassing keeps the captured type, which erasure would drop from a plain class literal.
 */
class FormBuilderAttachmentType: TypeCapture<FormBuilderAttachmentDomainDao>()
