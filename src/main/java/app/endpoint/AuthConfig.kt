/*
 * Holds authentication settings: keys and type codes for the WA OTP configuration, the
 * current-user URL, and a short-lived HS256-signed JWT built on demand. The URL comes from a
 * stored preference, or else from a default chosen by build type.
 */
package app.endpoint

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import io.jsonwebtoken.JwtBuilder
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.concurrent.TimeUnit
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.AppUtilsLite
import prefs.PrefsStore

object AuthConfig {

    private const val BUILD_TYPE = "prod"

    // Assets for WA OTP settings
    val waOtpUrl: String get() = h1_2.D() + "files/utils/otp.json"
    const val waOtpTypeKey = "WA_OTP_TYPE"
    const val waOtpTypeRegister = 1
    const val waOtpTypeLogin = 2
    const val waOtpDescKey = "WA_OTP_DESC"

    // Current user url
    val currentUserUrl: String get() = run {
        val urlTarget = PrefsStore.getString("URL_TARGET_FENDADOR_API")
        val suburl = if (TextUtils.isEmpty(urlTarget)) {
            when (BUILD_TYPE) {
                "dev" -> "https://testapi.municipal.example/"
                "demo" -> "https://demo.api.municipal.example/"
                else -> "https://api.municipal.example/"
            }
        } else {
            urlTarget
        }

        "${suburl}membership/users/current"
    }

    /**
     * Signs a new token on every call with iat set to now and exp five minutes later, both in
     * seconds. For example, now = 1,000,000 ms gives iat 1000 and exp 1300. The HS256 key is the
     * bytes of the decoded string.
     */
    fun buildAuthToken(): String {
        val tokenExpired: Long = 5
        val nowMillis = System.currentTimeMillis()
        val expMillis = nowMillis + TimeUnit.MINUTES.toMillis(tokenExpired).toLong()
        val secretKey = AppUtilsLite.decodeKey("aNdysBhUig4jOpQM0XqkdfDBWoO7Ssu9duVvK3lTnkClbukMfY7t34WbuEANW+5G")
        val key = SecretKeySpec(secretKey.toByteArray(), SignatureAlgorithm.HS256.jcaName)

        val jwtBuilder: JwtBuilder = Jwts.builder()
            .setHeaderParam(io.jsonwebtoken.Header.TYPE, io.jsonwebtoken.Header.JWT_TYPE)
            .claim("iss", "municipal-app")
            .claim("iat", TimeUnit.MILLISECONDS.toSeconds(nowMillis))
            .claim("exp", TimeUnit.MILLISECONDS.toSeconds(expMillis))
            .claim("uid", 4)

        return jwtBuilder.signWith(key).compact()
    }
}
