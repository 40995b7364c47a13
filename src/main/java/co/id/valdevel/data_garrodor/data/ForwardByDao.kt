/*
 * Holds an integer id, defaulting to zero, plus four nullable strings that default to null.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class ForwardByDao(
    var id: Int = 0,
    var dinas: String? = null,
    var jabatan: String? = null,
    var name: String? = null,
    var categoryDisposition: String? = null
)
