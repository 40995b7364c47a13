package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class DashboardDao(
    var Name: String? = null,
    var Count: Int = 0
)
