package com.valdevel.core.utils

/**
 * A local government (regency or city) the app serves, as the area list gives it and as prefs SELECTED_AREA
 * stores it (JSON), with the application modules (services) it offers.
 */
data class LocalGovtDomainDao(
    var id: Int = 0,
    var code: String = "",
    var name: String = "",
    var alias: String = "",
    var kabupatenKotaId: Int = 0,
    var appCodes: List<String> = ArrayList(),
    var applicationModules: List<ApplicationModuleDomainDao> = ArrayList()
)
