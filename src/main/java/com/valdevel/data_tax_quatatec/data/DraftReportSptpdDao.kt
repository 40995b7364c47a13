/*
 * Groups a tax object, its omset amount and its attachments for a draft report; attachments start
 * as an empty list and the other fields start null.
 */
package com.valdevel.data_tax_quatatec.data

import androidx.annotation.Keep
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import java.math.BigDecimal
import java.util.ArrayList

@Keep
data class DraftReportSptpdDao(
    var taxObjectDomainDao: TaxObjectDomainDao? = null,
    var omset: BigDecimal? = null,
    var attachments: ArrayList<TaxAttachmentDomainDao> = arrayListOf()
)
