/*
 * Pairs a reference id with a reference type; both default to zero.
 */
package com.valdevel.domain_form_builder.data

import androidx.annotation.Keep

@Keep
data class ElementAuthorizationDomainDao(
    var referenceId :Int = 0,
    var referenceType :Int = 0
)
