package com.valdevel.component_notif

import androidx.annotation.Keep

/**
 * A pushed notice: an update notice (version, action) or a call/notification whose targetUrl names what it opens.
 */
@Keep
data class NotifDao(
    var targetUrl: String? = null,
    var version: String? = null,
    var action: String? = null,
)
