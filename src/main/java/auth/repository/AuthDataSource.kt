package auth.repository

import app.result.Result
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.domain_user.data.LoginDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao

/**
 * Every call suspends and reports through Result. A successful Result may still carry a null
 * payload, except for saveSession.
 */
interface AuthDataSource {

    suspend fun saveSession(userId: Int, token: String): Result<Any>

    suspend fun isRegistered(email: String): Result<Boolean?>

    suspend fun loginUser(email: String, password: String): Result<LoginDomainDao?>

    suspend fun getOtpType(): Result<WaOtpTypeDomainDao?>

    suspend fun isOtpVerified(email: String, password: String, confirmPassword: String, otp: String): Result<Boolean?>

    suspend fun loadBooleanFlag(email: String, otpType: String): Result<BooleanDomainDao?>

    suspend fun getUserByEmail(email: String, phoneNumber: String): Result<UserDomainDao?>

    suspend fun getCurrentUser(): Result<UserDomainDao?>

    suspend fun getSavedUser(): Result<UserDomainDao?>
}
