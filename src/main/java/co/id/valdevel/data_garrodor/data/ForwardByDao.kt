package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

/**
 * Id defaults to 0; every text field, including CategoryDisposition, may be null.
 */
@Keep
data class ForwardByDao(
    var Id: Int = 0,
    var Dinas: String? = null,
    var Jabatan: String? = null,
    var Name: String? = null,
    var CategoryDisposition: String? = null
)
