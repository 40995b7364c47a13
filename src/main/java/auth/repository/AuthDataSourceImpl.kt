package auth.repository

import app.domain.user.AuthRepository
import app.domain.user.UserRepository
import app.result.Result
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.domain_user.data.LoginDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao

/**
 * Account checks, login and the password and OTP steps go through local. User lookups and OTP
 * types go through remote.
 */
class AuthDataSourceImpl(
    val remote: UserRepository,
    val local: AuthRepository
): AuthDataSource {

    /**
     * Only forwards userId and token to local.verifyOtp and returns that Result unchanged.
     */
    override suspend fun saveSession(userId: Int, token: String): Result<Any> {
        return local.verifyOtp(userId, token)
    }

    override suspend fun isRegistered(email: String): Result<Boolean?> {
        return local.checkAccountExists(email)
    }

    override suspend fun loginUser(email: String, password: String): Result<LoginDomainDao?> {
        return local.login(email = email, password = password)
    }

    override suspend fun getOtpType(): Result<WaOtpTypeDomainDao?> {
        return remote.getWaOtpTypes()
    }

    /**
     * The returned Boolean comes straight from local.changePassword with all four values.
     */
    override suspend fun isOtpVerified(
        email: String, password: String, confirmPassword: String, otp: String
    ): Result<Boolean?> {
        return local.changePassword(
            password = password, confirmPassword = confirmPassword, email = email, otp = otp
        )
    }

    override suspend fun loadBooleanFlag(email: String, otpType: String): Result<BooleanDomainDao?> {
        return local.requestPasswordChange(email, otpType)
    }

    /**
     * Arguments are passed by name, so their order here need not match the remote signature.
     */
    override suspend fun getUserByEmail(email: String, phoneNumber: String): Result<UserDomainDao?> {
        return remote.getUserByCredentials(phoneNumber = phoneNumber, email = email)
    }

    override suspend fun getCurrentUser(): Result<UserDomainDao?> {
        return remote.getCurrentUser()
    }

    override suspend fun getSavedUser(): Result<UserDomainDao?> {
        return remote.getUserProfile()
    }
}
