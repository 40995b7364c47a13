package com.valdevel.domain_common.data

import androidx.annotation.Keep

/**
 * One home menu cell: its label, its icon (a drawable id) and the deep link it opens.
 */
@Keep
data class MenuDomainDao(
    var name: String? = null,
    var src: Int = 0,
    var url: String? = null,
)
