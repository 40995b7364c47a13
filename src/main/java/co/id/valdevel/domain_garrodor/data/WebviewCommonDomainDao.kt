package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

/**
 * A service shown as a web page: its name and the page's url.
 */
@Keep
data class WebviewCommonDomainDao(
    var id: Int = 0,
    var name: String? = null,
    var url: String? = null,
    var icon: String? = null,
    var description: String? = null,
    var type: Int = 0
)
