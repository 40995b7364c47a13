/*
 * A form with its elements in list order, plus audit fields. elements is a new empty list per
 * instance when the key is absent.
 */
package com.valdevel.data_form_builder.data

import androidx.annotation.Keep

@Keep
data class FormBuilderDao(
    var formId: Int = 0,
    var name: String? = null,
    var title: String? = null,
    var description: String? = null,
    var status: Int = 0,
    var elements: ArrayList<ElementDao> = arrayListOf(),
    var createdBy: String? = null,
    var createdAt: Long = 0,
    var updatedBy: String? = null,
    var updatedAt: Long = 0
)
