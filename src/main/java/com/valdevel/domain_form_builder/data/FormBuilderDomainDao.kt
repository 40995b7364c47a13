package com.valdevel.domain_form_builder.data

import androidx.annotation.Keep

/**
 * One dynamic form: its applicant elements and its officer elements.
 */
@Keep
data class FormBuilderDomainDao(
    var formId: Int = 0,
    var formResultId: Int = 0,
    var name: String? = null,
    var title: String? = null,
    var description: String? = null,
    var status: Int = 0,
    var elements: ArrayList<ElementDomainDao> = arrayListOf(),
    var officerElements: ArrayList<ElementDomainDao> = arrayListOf(),
    var isMyResponsibility: Boolean = false,
    var createdBy: String? = null,
    var createdAt: Long = 0,
    var updatedBy: String? = null,
    var updatedAt: Long = 0
)
