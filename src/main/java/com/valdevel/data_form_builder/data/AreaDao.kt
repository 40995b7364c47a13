package com.valdevel.data_form_builder.data

import androidx.annotation.Keep

/**
 * A region (province, regency/city, district or village) of the forms API.
 */
@Keep
data class AreaDao(
    var id: Int = 0,
    var code: String? = null,
    var name: String? = null,
    var provinsiId: Int = 0,
    var type: Int = 0,
    var status: Int = 0
)
