/*
 * Pairs an elementId with a nullable string value and a list of nested ElementDao records.
 */
package com.valdevel.data_form_builder.data

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class ElementResultDao(
    var elementId: Int = 0,
    var value: String? = null,
    var valueGroup: ArrayList<ElementDao> = arrayListOf(),
)
