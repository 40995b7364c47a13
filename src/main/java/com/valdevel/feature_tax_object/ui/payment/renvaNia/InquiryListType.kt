/*
 * Gives Gson a type token that keeps List<InquiryDomainDao> at runtime.
 */
package com.valdevel.feature_tax_object.ui.payment.renvaNia

import com.google.gson.reflect.TypeToken
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao

class InquiryListType : TypeToken<List<InquiryDomainDao>>()
