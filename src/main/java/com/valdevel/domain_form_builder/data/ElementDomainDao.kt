/*
 * Holds one form element's settings, options, authorizations, result and nested form builders,
 * with every property mutable and defaulted so an instance can start empty and be filled later.
 */
package com.valdevel.domain_form_builder.data

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * Since every parameter has a default, Kotlin also emits a no-argument constructor; each instance
 * gets its own fresh lists, not shared ones.
 */
@Keep
data class ElementDomainDao(
    var elementId : Int = 0,
    var name : String? = null,
    var label : String? = null,
    var orderNumber : Int = 0,
    var placeHolder : String? = null,
    var description : String? = null,
    var defaultValue : String? = null,
    var minimumLength : Int? = null,
    var maximumLength : Int? = null,
    var minimumValue : Int? = null,
    var maximumValue : Int? = null,
    var options : ArrayList<OptionDomainDao> = arrayListOf(),
    var elementAuthorization : ArrayList<ElementAuthorizationDomainDao> = arrayListOf(),
    var subType : Int = 0,
    var presence : Int = 0,
    var status : Int = 0,
    var type : Int = 0,

    var elementResult : ElementResultDomainDao? = null,
    var groupBuilder : FormBuilderDomainDao? = null,
    var groupBuilderResult : ArrayList<FormBuilderDomainDao> = arrayListOf(),

    var indeksKumulatifOperatorType : Int = 0,
    var indeksKumulatif : BigDecimal = BigDecimal.valueOf(0L),
    var indeks : BigDecimal = BigDecimal.valueOf(0L),
    var bobot : BigDecimal = BigDecimal.valueOf(0L)
)
