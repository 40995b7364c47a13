/*
 * A Gson TypeToken that captures FormBuilderAttachmentDomainDao as the target type for
 * deserialization.
 */
package quatatec.lite.repository

import co.id.valdevel.domain_garrodor.data.FormBuilderAttachmentDomainDao
import com.google.gson.reflect.TypeToken

class FormBuilderAttachmentType: TypeToken<FormBuilderAttachmentDomainDao>()
