/*
 * One choice of a form element: value, display text and orderNumber. nilai and indeksTerintegrasi
 * are BigDecimal for exact decimal arithmetic and default to zero.
 */
package com.valdevel.data_form_builder.data

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class OptionDao(
    var optionId: Int = 0,
    var value: String? = null,
    var text: String? = null,
    var orderNumber: Int = 0,
    var status: Int = 0,
    var nilai: BigDecimal = BigDecimal.valueOf(0L),
    var indeksTerintegrasi: BigDecimal = BigDecimal.valueOf(0L)
)
