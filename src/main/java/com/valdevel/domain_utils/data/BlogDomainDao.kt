package com.valdevel.domain_utils.data

import androidx.annotation.Keep

/**
 * A blog post of the local government. status: 1 published, 2 unpublished.
 */
@Keep
data class BlogDomainDao(
    var id: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var blogCategoryId: Int = 0,
    var tags: List<String> = arrayListOf(),
    var thumbnailPath: String? = null,
    var status: Int = 0,
    var createdAt: String? = null,
)
