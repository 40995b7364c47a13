/*
 * Declares the suspend operations an auth layer calls for saving a session, registration checks,
 * OTP login, OTP type lookup, password login and user retrieval, each returning its outcome
 * wrapped in Result.
 */
package auth.repository

import app.result.Result
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.domain_user.data.LoginDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao

interface AuthDataSource {

    /**
     * saveSession yields Result<Any>, so callers learn success or failure but get no typed
     * payload.
     */
    suspend fun saveSession(senderType: Int, email: String): Result<Any>

    suspend fun isRegistered(email: String): Result<Boolean?>

    suspend fun loginUser(email: String, otp: String): Result<LoginDomainDao?>

    suspend fun getOtpType(): Result<WaOtpTypeDomainDao?>

    suspend fun isOtpVerified(fullName: String, email: String, phone: String, password: String?): Result<Boolean?>

    suspend fun loadBooleanFlag(email: String, password: String): Result<BooleanDomainDao?>

    suspend fun getUserByEmail(fullName: String, phoneNumber: String): Result<UserDomainDao?>

    suspend fun getCurrentUser(): Result<UserDomainDao?>

    suspend fun getSavedUser(): Result<UserDomainDao?>
}
