/*
 * Pairs a stored DraftDomainDao with a PbbRequestServiceDomainDao; either one may be null.
 */
package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep
import com.valdevel.domain_common.data.DraftDomainDao

@Keep
data class DraftPbbServiceDomainDao(
    var draftDomainDao: DraftDomainDao? = null,
    var pbbRequestServiceDomainDao: PbbRequestServiceDomainDao? = null
)
