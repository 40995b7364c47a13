/*
 * Holds one payment-method content entry linked to a kabupatenKotaId; status defaults to -1.
 */
package com.valdevel.data_tax_quatatec.data

import androidx.annotation.Keep

@Keep
data class CheckPaymentMethodDao(
    var id: Int = 0,
    var kabupatenKotaId: Int = 0,
    var content: String? = null,
    var status: Int = -1
)
