package app.endpoint

import androidx.datastore.preferences.protobuf.Coroutines

object ApiEndpoints {
    val loginUrl = "${Coroutines.APIBASE}auth/login"
    val registerOtpUrl = "${Coroutines.APIBASE}membership/register-otp"
    val otpRequestUrl = "${Coroutines.APIBASE}auth/otp/request/"
    val otpLoginUrl = "${Coroutines.APIBASE}auth/otp/login"
    val forgotPasswordUrl = "${Coroutines.APIBASE}membership/forgot-password/request-change"
}
