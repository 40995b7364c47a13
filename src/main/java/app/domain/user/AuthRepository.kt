/*
 * Declares the suspending authentication contract: password and OTP login, OTP verification,
 * registration and password change requests. Each wraps its outcome in a Result instead of
 * throwing.
 */
package app.domain.user

import app.result.Result
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.domain_user.data.LoginDomainDao

interface AuthRepository {
    suspend fun callLoginWithOtp(userIdentifier: String, otp: String): Result<LoginDomainDao>
    
    suspend fun verifyOtp(type: Int, code: String): Result<Boolean>

    suspend fun callChangePassword(userIdentifier: String): Result<Boolean>

    suspend fun callRegister(email: String, fullName: String, phone: String, password: String?): Result<Boolean>

    suspend fun callLogin(userIdentifier: String, password: String): Result<BooleanDomainDao>
}
