package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

@Keep
data class ForwardByDomainDao(
    var Id: Int = 0,
    var Dinas: String? = null,
    var Jabatan: String? = null,
    var Name: String? = null,
    var CategoryDisposition: String? = null
)
