package com.valdevel.core.utils

/** One module (service) a local government offers, by its code (e.g. "010201" PBB bills). */
data class ApplicationModuleDomainDao(
    var id: Int = 0,
    var code: String = "",
    var name: String = "",
    var status: Int = 0
)
