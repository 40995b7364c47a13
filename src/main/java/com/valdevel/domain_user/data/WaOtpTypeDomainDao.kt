package com.valdevel.domain_user.data

import androidx.annotation.Keep

/**
 * WhatsApp OTP configuration: type 1 (register) or 2 (login), and for login a link template with
 * the {{hasilJWT}} and {{namaAplikasi}} placeholders.
 */
@Keep
data class WaOtpTypeDomainDao(
    var type: Int = 0,
    var desc: String? = null
)
