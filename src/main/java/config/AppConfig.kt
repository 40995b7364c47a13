/*
 * Returns ValdevelApp's app code, read anew on each access, or ServiceConfig.ALL_FILTER only when
 * that code is null.
 */
package config

import app.config.ServiceConfig
import com.valdevel.core.ValdevelApp

/**
 * The app's code, as sent in the appcode header; areas are filtered by it. Without one, every
 * area is listed.
 */
object AppConfig {
    val APP_CODE: String
        get() = ValdevelApp.appCode() ?: ServiceConfig.ALL_FILTER
}
