/*
 * A submitted form result: its id and the form, null when absent.
 */
package com.valdevel.data_form_builder.data

import androidx.annotation.Keep

@Keep
data class FormBuilderResultDao(
    var formResultId: Int = 0,
    var form: FormBuilderDao? = null
)
