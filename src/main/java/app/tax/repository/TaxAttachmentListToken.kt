/*
 * A Gson type token that keeps the nullable TaxAttachmentDomainDao list type for deserializing.
 */
package app.tax.repository

import com.google.gson.reflect.TypeToken
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao

class TaxAttachmentListToken : TypeToken<ArrayList<TaxAttachmentDomainDao?>?>()
