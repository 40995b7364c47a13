package com.valdevel.domain_form_builder.data

import androidx.annotation.Keep

/**
 * What the group entry editor hands back: the entry's position, its form, and whether it was deleted.
 */
@Keep
data class GroupResultDomainDao(
    var selectedPosition: Int = 0,
    var formBuilderDomainDao: FormBuilderDomainDao? = null,
    var isDeleted: Boolean = false
)
