/*
 * Mutable data holder for hari, description and an integer status defaulting to zero.
 */
package com.valdevel.domain_utils.data

import androidx.annotation.Keep

@Keep
data class OperationHourDomainDao(
    var hari: String? = null,
    var description: String? = null,
    var status: Int = 0,
)
