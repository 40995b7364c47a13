/*
 * Builds the authentication and membership endpoint URLs by appending fixed paths to
 * Coroutines.APIBASE.
 */
package app.endpoint

import androidx.datastore.preferences.protobuf.Coroutines

/**
 * Each URL is a getter, so the base is read again on every access rather than fixed at first use.
 */
object ApiEndpoints {
    val loginUrl get() = "${Coroutines.APIBASE}auth/login"
    val registerOtpUrl get() = "${Coroutines.APIBASE}membership/register-otp"
    val otpRequestUrl get() = "${Coroutines.APIBASE}auth/otp/request/"
    val otpLoginUrl get() = "${Coroutines.APIBASE}auth/otp/login"
    val forgotPasswordUrl get() = "${Coroutines.APIBASE}membership/forgot-password/request-change"
}
