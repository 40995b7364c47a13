/*
 * A label and value pair; the category mapping reads only the first entry's Value.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class TicketCategoryContentConfigDao(
    var Label: String? = null,
    var Value: String? = null
)
