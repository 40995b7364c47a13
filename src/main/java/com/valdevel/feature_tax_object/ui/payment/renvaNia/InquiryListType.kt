package com.valdevel.feature_tax_object.ui.payment.renvaNia

import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import reflect.TypeHolder

/**
 * Subclassing keeps List<InquiryDomainDao> in the class signature, where type erasure cannot
 * remove it.
 */
class InquiryListType : TypeHolder<List<InquiryDomainDao>>()
