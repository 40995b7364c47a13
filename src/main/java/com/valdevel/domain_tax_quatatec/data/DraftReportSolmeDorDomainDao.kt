/*
 * Bundles an optional draft, tax object and BigDecimal omset with a tax attachment list that
 * starts empty, not null.
 */
package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep

import com.valdevel.domain_common.data.DraftDomainDao

import java.math.BigDecimal
import java.util.ArrayList

@Keep
data class DraftReportSolmeDorDomainDao(
    var draftDomainDao: DraftDomainDao? = null,
    var taxObjectDomainDao: TaxObjectDomainDao? = null,
    var omset: BigDecimal? = null,
    var attachments: ArrayList<TaxAttachmentDomainDao> = arrayListOf()
)
