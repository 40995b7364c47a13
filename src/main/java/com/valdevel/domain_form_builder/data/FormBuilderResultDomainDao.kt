/*
 * Pairs formId and formResultId with elementResults; copy() shares that same list instead of
 * building a new one.
 */
package com.valdevel.domain_form_builder.data

import androidx.annotation.Keep

@Keep
data class FormBuilderResultDomainDao(
    var formId: Int = 0,
    var formResultId: Int = 0,
    var elementResults: ArrayList<ElementResultDomainDao> = arrayListOf()
)
