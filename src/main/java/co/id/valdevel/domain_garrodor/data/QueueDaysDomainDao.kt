package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

/**
 * One selectable queue day; status 0 open, otherwise holiday or full.
 */
@Keep
data class QueueDaysDomainDao(
    var fullDate: String? = null,
    var month: String? = null,
    var date: String? = null,
    var days: String? = null,
    var status: Int = 0
)
