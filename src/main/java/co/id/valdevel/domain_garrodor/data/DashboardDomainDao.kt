package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

@Keep
data class DashboardDomainDao(
    var Name: String? = null,
    var Count: Int = 0
)
