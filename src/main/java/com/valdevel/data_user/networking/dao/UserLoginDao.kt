package com.valdevel.data_user.networking.dao

import androidx.annotation.Keep

/**
 * Data of the password-login answer: the access token and whether the login went through.
 */
@Keep
data class UserLoginDao(
    var accessToken: String? = null,
    var boolean: Boolean = false
)
