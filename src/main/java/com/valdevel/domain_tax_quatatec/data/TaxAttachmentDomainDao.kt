package com.valdevel.domain_tax_quatatec.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * An attachment a request or report asks for: status 1 = mandatory; filePath is the chosen file.
 */
@Keep
data class TaxAttachmentDomainDao(
    var kodeJenisLampiran: String? = null,
    var nama: String? = null,
    var namaJenisLampiran: String? = null,
    var status: Int = 0,
    var templateFileName: String? = null,
    var filePath: String? = null,
    var sendStatus: Int = 0,
    var kabupatenKotaId: Int = 0
) : Serializable
