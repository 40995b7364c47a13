package app.domain.user

import app.result.Result
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.domain_user.data.LoginDomainDao

interface AuthRepository {
    suspend fun login(username: String, password: String): Result<LoginDomainDao>
    
    suspend fun verifyOtp(type: Int, code: String): Result<Boolean>

    suspend fun checkAccountExists(email: String): Result<Boolean>

    suspend fun changePassword(token: String, email: String, password: String, confirmPassword: String): Result<Boolean>

    suspend fun requestPasswordChange(email: String, method: String): Result<BooleanDomainDao>
}
