/*
 * A reference id and a referenceType code for one form element authorization.
 */
package com.valdevel.data_form_builder.data

import androidx.annotation.Keep

@Keep
data class ElementAuthorizationDao(
    var referenceId: Int = 0,
    var referenceType: Int = 0
)
