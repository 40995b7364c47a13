package com.valdevel.domain_form_builder.data

import androidx.annotation.Keep

/**
 * The answer of one element; nilai is the value it adds to an accumulation.
 */
@Keep
data class ElementResultDomainDao(
    var elementId: Int = 0,
    var question: String? = null,
    var rawValue: String? = null,
    var value: String? = null,
    var presence: Int = 0,
    var type: Int = 0,
    var isGrup: Boolean = false,
    var nilai: String? = null
)
