/*
 * Holds an access token, its expiry as a nullable Long, and a token type.
 */
package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep

@Keep
data class LoginDao(
    var accessToken: String? = null,
    var expiresIn: Long? = null,
    var tokenType: String? = null
)
