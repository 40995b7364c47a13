package app.tax.repository

import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import reflect.TypeToken

/**
 * Subclassing keeps the generic attachment list type at runtime despite erasure.
 */
class TaxAttachmentListTokenC : TypeToken<ArrayList<TaxAttachmentDomainDao?>?>()
