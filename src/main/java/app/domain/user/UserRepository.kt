package app.domain.user

import app.result.Result
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao

interface UserRepository {
    suspend fun getUserProfile(): Result<UserDomainDao>
    suspend fun getCurrentUser(): Result<UserDomainDao>
    suspend fun getUserByCredentials(username: String?, password: String?): Result<UserDomainDao>
    suspend fun getWaOtpTypes(): Result<WaOtpTypeDomainDao>
}
