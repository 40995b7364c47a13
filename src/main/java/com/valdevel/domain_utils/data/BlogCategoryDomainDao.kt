/*
 * A blog category record: an id that defaults to 0 and a nullable name.
 */
package com.valdevel.domain_utils.data

import androidx.annotation.Keep

@Keep
data class BlogCategoryDomainDao(
    var id: Int = 0,
    var name: String? = null,
)
