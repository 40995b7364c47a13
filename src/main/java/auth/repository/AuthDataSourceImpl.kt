/*
 * Implements AuthDataSource by forwarding each call unchanged to one of two repositories: local
 * receives verifyOtp, callChangePassword, callLoginWithOtp, callRegister and callLogin, while
 * remote receives waOtpType, updateProfile, callCurrentUser and getCurrentUser. No method adds
 * logic, caching or error handling, so every Result comes straight from the repository called.
 */
package auth.repository

import app.domain.user.AuthRepository
import app.domain.user.UserRepository
import app.result.Result
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.domain_user.data.LoginDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao

class AuthDataSourceImpl(
    val remote: UserRepository,
    val local: AuthRepository
): AuthDataSource {

    override suspend fun saveSession(senderType: Int, email: String): Result<Any> {
        return local.verifyOtp(senderType, email)
    }

    override suspend fun isRegistered(email: String): Result<Boolean?> {
        return local.callChangePassword(email)
    }

    override suspend fun loginUser(email: String, otp: String): Result<LoginDomainDao?> {
        return local.callLoginWithOtp(userIdentifier = email, otp = otp)
    }

    override suspend fun getOtpType(): Result<WaOtpTypeDomainDao?> {
        return remote.waOtpType()
    }

    /**
     * Arguments are passed by name, so their order differing from callRegister's parameters does
     * not matter, and a null password is forwarded as null.
     */
    override suspend fun isOtpVerified(
        fullName: String, email: String, phone: String, password: String?
    ): Result<Boolean?> {
        return local.callRegister(
            email = email, fullName = fullName, phone = phone, password = password
        )
    }

    override suspend fun loadBooleanFlag(email: String, password: String): Result<BooleanDomainDao?> {
        return local.callLogin(email, password)
    }

    /**
     * This method takes no email; it forwards only the name and phone to updateProfile's fullName
     * and phone.
     */
    override suspend fun getUserByEmail(fullName: String, phoneNumber: String): Result<UserDomainDao?> {
        return remote.updateProfile(fullName = fullName, phone = phoneNumber)
    }

    override suspend fun getCurrentUser(): Result<UserDomainDao?> {
        return remote.callCurrentUser()
    }

    override suspend fun getSavedUser(): Result<UserDomainDao?> {
        return remote.getCurrentUser()
    }
}
