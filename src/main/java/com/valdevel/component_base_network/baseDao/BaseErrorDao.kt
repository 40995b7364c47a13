/*
 * Holds an API error's code, message and item code, and @Keep guards it from code shrinking.
 */
package com.valdevel.component_base_network.baseDao

import androidx.annotation.Keep

@Keep
data class BaseErrorDao(
    var code: Int = 0,
    var message: String? = null,
    var itemCode: String? = null
)
