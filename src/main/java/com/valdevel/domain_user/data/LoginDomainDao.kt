package com.valdevel.domain_user.data

import androidx.annotation.Keep

/**
 * Result of a login: the access token that is stored as USER_TOKEN.
 */
@Keep
data class LoginDomainDao(
    var accessToken: String? = null
)
