package com.valdevel.domain_common.data

import androidx.annotation.Keep

/**
 * A favourite saved on the device (a service or tax object the user used), most used first.
 */
@Keep
data class FavoriteDomainDao(
    var timestamp: Long = 0,
    var key: String? = null,
    var name: String? = null,
    var type: Int = 0,
    var value: String? = null,
    var count: Int = 0,
    var hits: Int = 0,
)
