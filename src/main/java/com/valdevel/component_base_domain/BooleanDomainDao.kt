/*
 * Mutable pair of a boolean flag and an optional message; @Keep keeps it when code is shrunk.
 */
package com.valdevel.component_base_domain

import androidx.annotation.Keep

@Keep
data class BooleanDomainDao constructor(
    var boolean: Boolean = false,
    var message: String? = null
)
