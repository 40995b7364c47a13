package app.tax.repository

import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import reflect.TypeToken

/**
 * Captures ArrayList<TaxAttachmentDomainDao?>? as a runtime type, which erasure would otherwise
 * lose.
 */
class TaxAttachmentListTokenB : TypeToken<ArrayList<TaxAttachmentDomainDao?>?>()
