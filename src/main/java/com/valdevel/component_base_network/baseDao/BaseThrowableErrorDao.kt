/*
 * Holds one error detail message, and @Keep guards it from code shrinking.
 */
package com.valdevel.component_base_network.baseDao

import androidx.annotation.Keep

@Keep
data class BaseThrowableErrorDao(
    var detailMessage: String? = null
)
