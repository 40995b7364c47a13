/*
 * Declares the Retrofit calls for user accounts: form submission, login, OTP type and OTP
 * requests, and user or profile updates. Each method takes its full endpoint through @Url instead
 * of a fixed path. Each returns the raw Response, so callers check the HTTP status and body
 * themselves.
 */
package app.remote.api

import com.valdevel.component_base_network.response.BooleanResponse
import com.valdevel.data_user.networking.response.LoginResponse
import com.valdevel.data_user.networking.response.UserLoginResponse
import com.valdevel.data_user.networking.response.UserResponse
import com.valdevel.data_user.networking.response.WaOtpTypeResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface UserApi {

    @POST
    suspend fun submitForm(
        @Url url: String,
        @HeaderMap param: Map<String, String>,
        @Body body: RequestBody?
    ): Response<BooleanResponse>

    @POST
    suspend fun loginUser(
        @Url url: String,
        @Body body: RequestBody?
    ): Response<UserLoginResponse>

    @GET
    suspend fun getWaOtpType(@Url url: String): Response<WaOtpTypeResponse>

    @POST
    suspend fun login(
        @Url url: String,
        @HeaderMap param: Map<String, String>,
        @Body body: RequestBody?
    ): Response<LoginResponse>

    @PATCH
    suspend fun updateUser(
        @Url url: String,
        @HeaderMap param: Map<String, String>,
        @Body body: RequestBody?
    ): Response<UserResponse>

    @POST
    suspend fun postBoolean(
        @Url url: String,
        @HeaderMap param: Map<String, String>,
        @Body body: RequestBody?
    ): Response<BooleanResponse>

    /**
     * sendTo is appended as a query parameter, so sendTo = 2 adds "sendTo=2" to the given URL.
     */
    @GET
    suspend fun requestOtp(
        @Url url: String,
        @HeaderMap param: Map<String, String>,
        @Query("sendTo") sendTo: Int
    ): Response<BooleanResponse>

    @PATCH
    suspend fun updateProfile(
        @Url url: String,
        @HeaderMap param: Map<String, String>,
        @Body body: RequestBody?
    ): Response<UserResponse>
}
