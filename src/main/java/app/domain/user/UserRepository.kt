/*
 * Declares suspending user operations that all return Result-wrapped domain objects: reading the
 * current user two ways, updating name and phone, and fetching the WA OTP type.
 */
package app.domain.user

import app.result.Result
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao

interface UserRepository {
    suspend fun getCurrentUser(): Result<UserDomainDao>
    suspend fun callCurrentUser(): Result<UserDomainDao>
    suspend fun updateProfile(fullName: String, phone: String): Result<UserDomainDao>
    suspend fun waOtpType(): Result<WaOtpTypeDomainDao>
}
