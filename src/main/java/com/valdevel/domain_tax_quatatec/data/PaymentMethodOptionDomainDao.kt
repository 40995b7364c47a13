package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.DrawableRes

/** One row of the payment-method list. */
data class PaymentMethodOptionDomainDao(
    val id: Int,
    val method: String,
    val desc: String,
    @DrawableRes val icon: Int
)
