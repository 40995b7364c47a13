package com.valdevel.domain_form_builder.data

import androidx.annotation.Keep

/**
 * A widget's value as shown (rawValue) and as sent (value).
 */
@Keep
data class ResultDomainDao(
    var rawValue: String? = null,
    var value: String? = null
)
