/*
 * Builds a short-lived HS256-signed JWT carrying the e-mail. If a stored WA OTP already covers
 * this login, it posts the token at once. Otherwise it asks the repository to save a session and
 * posts the token, an empty string or an error on otpSendResult.
 */
package app.otp

import app.livedata.setNoConnection
import android.text.TextUtils
import app.endpoint.AuthConfig
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Success
import prefs.PrefsStore
import app.result.NoConnection
import com.valdevel.feature_user.ui.otp.OtpViewModel
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.concurrent.TimeUnit
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.g0_2

internal suspend fun callRequestOtpCoroutine(email: String, phone: Int, otpViewModel: OtpViewModel) {
    // Signed token carrying the e-mail, valid for three minutes
    val currentTimeMillis = System.currentTimeMillis()
    // For example, now = 1,000,000 ms gives an expiry of 1,180,000 ms, which is sent below as iat
    // 1000 and exp 1180 in seconds.
    val expiresAt = TimeUnit.MINUTES.toMillis(3L) + currentTimeMillis
    val bytes = g0_2.K("XGuyHrnWfZY7PyWlAZlUSXCaTia1eER6sji/aYF/wx/qxyI1Rk+5BBWIH6sgi42v").toByteArray(Charsets.UTF_8)
    val spec = SecretKeySpec(bytes, SignatureAlgorithm.HS256.jcaName)
    val builder = Jwts.builder().setHeaderParam("typ", "JWT").claim("iss", "citi-wa")
    val unit = TimeUnit.MILLISECONDS
    val token = builder.claim("iat", unit.toSeconds(currentTimeMillis))
        .claim("exp", unit.toSeconds(expiresAt))
        .claim("email", email).signWith(spec).compact()

    // A missing, empty or non-numeric stored type falls back to 0, and a parse failure is only
    // printed, never rethrown.
    val savedOtpType = PrefsStore.getString(AuthConfig.waOtpTypeKey)
    val otpType = if (!TextUtils.isEmpty(savedOtpType)) {
        try {
            savedOtpType.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    } else {
        0
    }

    // A stored WA OTP for this type makes the request unnecessary
    if (phone == 3 && (otpType == AuthConfig.waOtpTypeLogin) && !TextUtils.isEmpty(
            PrefsStore.getString(AuthConfig.waOtpDescKey)
        )
    ) {
        otpViewModel.otpSendResult.postValue(Success(token))
        return
    }

    val result = otpViewModel.repository.saveSession(phone, email)

    if (result is app.result.Success) {
        // A true result posts the signed token, while false or null posts Success carrying an
        // empty string instead.
        if (result.data == true) otpViewModel.otpSendResult.postValue(Success(token)) else otpViewModel.otpSendResult
            .postValue(Success(""))
    }
    if (result is app.result.Failure) {
        val error = result.httpError
        otpViewModel.otpSendResult.postValue(Failure(error.throwable))
    }
    if (result is NoConnection) {
        otpViewModel.otpSendResult.setNoConnection()
    }
}
