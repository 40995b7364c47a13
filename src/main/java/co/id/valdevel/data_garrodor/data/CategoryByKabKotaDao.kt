/*
 * Groups a list of CategoryDao entries under one record with id, nama and kode, each defaulting to
 * an empty value.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class CategoryByKabKotaDao(
    var id: Int = 0,
    var nama: String? = null,
    var kode: String? = null,
    var ticketCategories: List<CategoryDao> = arrayListOf()
)
