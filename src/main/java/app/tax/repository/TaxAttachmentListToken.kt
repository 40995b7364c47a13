package app.tax.repository

import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import reflect.TypeToken

/**
 * Subclassing keeps the full generic list type, which erasure would otherwise drop at runtime.
 */
class TaxAttachmentListToken : TypeToken<ArrayList<TaxAttachmentDomainDao?>?>()
