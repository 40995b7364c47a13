/*
 * Holds one form element as a mutable record that can nest, since elements and groupElements are
 * lists of further ElementDao objects. elementResult links it to an ElementResultDao, whose
 * valueGroup can in turn hold more ElementDao objects. Every property has a default, so Kotlin
 * also generates a no-argument constructor.
 */
package com.valdevel.data_form_builder.data

import androidx.annotation.Keep
import java.math.BigDecimal
import java.util.ArrayList

@Keep
data class ElementDao(
    var elementId: Int = 0,
    var parentId: Int = 0,
    var name: String? = null,
    var label: String? = null,
    var orderNumber: Int = 0,
    var placeHolder: String? = null,
    var description: String? = null,
    var defaultValue: String? = null,
    var minimumLength: Int? = null,
    var maximumLength: Int? = null,
    var minimumValue: Int? = null,
    var maximumValue: Int? = null,
    var options: ArrayList<OptionDao> = arrayListOf(),
    val elementAuthorization: ArrayList<ElementAuthorizationDao> = arrayListOf(),
    val groupElements: ArrayList<ElementDao> = arrayListOf(),
    var subType: Int = 0,
    var presence: Int = 0,
    var status: Int = 0,
    var type: Int = 0,
    var elements: ArrayList<ElementDao> = arrayListOf(),
    var elementResult: ElementResultDao? = null,
    var indeksKumulatifOperatorType: Int = 0,
    var indeksKumulatif: BigDecimal = BigDecimal.valueOf(0),
    var indeks: BigDecimal = BigDecimal.valueOf(0),
    var bobot: BigDecimal = BigDecimal.valueOf(0),
)
