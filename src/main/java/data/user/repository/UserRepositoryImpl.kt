/*
 * Implements the user repository on top of UserApi, with one response-handling pattern repeated in
 * the three network methods. A successful body is re-read through Gson as a BaseApiDao envelope
 * and checked for data, then message, then errors. An HTTP 401 clears stored preferences and the
 * session, and other error responses become a readable message. Any message containing
 * ".exception" or ".java" is swapped for the generic not-found text. waOtpType and callCurrentUser
 * run their request inside runCacheNGo keyed by the request URL, successful user responses are
 * stored under USER_DATA, and getCurrentUser reads that stored copy back.
 */
package data.user.repository

import android.text.TextUtils
import prefs.PrefsStore
import app.endpoint.AuthConfig as NetworkConfig
import app.domain.user.UserRepository
import app.network.error.BaseRepository
import app.network.error.ErrorStringIds
import app.network.error.dataNotFoundMessage
import app.network.error.notLoggedInMessage
import app.remote.api.UserApi
import app.result.Failure
import app.result.Result
import app.result.Success
import app.user.session.UserSession
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_user.data.WaOtpTypeDomainDao
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every failure path wraps its text in HttpError inside Failure, so callers read the user-facing
 * message from the Throwable rather than from an exception thrown here.
 */
class UserRepositoryImpl(private val api: UserApi) : UserRepository, BaseRepository() {
    override suspend fun waOtpType(): Result<WaOtpTypeDomainDao>{
        // Both keys are removed before the request, so if it fails they stay absent rather than
        // holding an older type and description.
        PrefsStore.remove(NetworkConfig.waOtpTypeKey)
        PrefsStore.remove(NetworkConfig.waOtpDescKey)
        val urlKey = NetworkConfig.waOtpUrl
        // The anonymous TypeToken subclass keeps the full WaOtpTypeDomainDao type at runtime, so
        // it can be passed to runCacheNGo as a reflect Type next to the URL key.
        val type = object : TypeToken<WaOtpTypeDomainDao>() {}.type
        return runCacheNGo(urlKey, type) {
            // This call sits outside the try below, so an exception it throws is not turned into a
            // Failure by this block's catch.
            val response = api.getWaOtpType(
                urlKey
            )
            try {
                if (response.isSuccessful && response.body() != null) {
                    try {
                        val gson = ValdevelApp.gson
                        // The body is serialized and parsed again as BaseApiDao so the shared
                        // envelope fields data, message and errors can be read whatever the
                        // concrete body type is.
                        val apiDao = gson.fromJson(gson.toJson(response.body()), BaseApiDao::class.java)
                        if (apiDao != null) {
                            if (apiDao.data != null) {
                                // Even when data is present, a message that looks like a leaked
                                // stack trace rejects the response; for example "at
                                // Foo(Foo.java:12)" contains ".java" and yields the not-found
                                // failure. Because "" + null gives "null", a null message matches
                                // neither test.
                                if (( !TextUtils.isEmpty(apiDao.message) && ("" + apiDao.message).contains(".exception", true) ) ||
                                    ("" + apiDao.message).contains(".java", true)
                                )
                                    return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))

                                val result = response.body()!!.mapToDomainModel() as WaOtpTypeDomainDao
                                // The mapped result is cached as JSON under urlKey before the type
                                // and description are stored in preferences.
                                BaseRepository.saveCache(11, 1, urlKey, gson.toJson(result))
                                // The "" + prefix turns a null type into the string "null" instead
                                // of storing null.
                                PrefsStore.putString(NetworkConfig.waOtpTypeKey, "" + result.type)
                                PrefsStore.putString(NetworkConfig.waOtpDescKey, result.desc)
                                return@runCacheNGo Success(response.body()!!.mapToDomainModel() as WaOtpTypeDomainDao)
                            }
                            // Without data, a non-empty message becomes the failure text. It is
                            // first screened for ".exception" or ".java" and then, if it contains
                            // "Super WhatsApp" (case-sensitive), replaced by one of two string
                            // resources chosen by whether "number not valid" also appears.
                            if (!TextUtils.isEmpty(apiDao.message)) {
                                var errorMessage = "" + apiDao.message
                                if (errorMessage.contains(".exception", true) || errorMessage.contains(".java", true))
                                    errorMessage = dataNotFoundMessage()
                                if (errorMessage.contains("Super WhatsApp", false)) {
                                    errorMessage = if (errorMessage.contains("number not valid", false))
                                        ValdevelApp.appContext().getString(ErrorStringIds.error_message_superwa_number_not_found)
                                    else
                                        ValdevelApp.appContext().getString(ErrorStringIds.error_message_superwa_failed)
                                }
                                return@runCacheNGo Failure(HttpError(Throwable(errorMessage)))
                            }
                            // Errors are used only when there is neither data nor a message;
                            // entries with a null message are skipped, so messages "a", null, "b"
                            // give "a, b", and all-null entries give an empty message.
                            if (apiDao.errors != null) {
                                val messages = ArrayList<String>()
                                for (error in apiDao.errors as List<BaseErrorDao>) {
                                    error.message?.let { messages.add(it) }
                                }
                                return@runCacheNGo Failure(HttpError(Throwable(messages.joinToString(", "))))
                            }
                            return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))
                        }
                        return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))
                    }catch (ignore: Exception){
                        return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))
                    }
                } else if (!response.isSuccessful && response.errorBody() != null) {
                    // response.raw() is the OkHttp response, so error.message is the HTTP reason
                    // phrase and error.code the status code that HttpError carries as errorCode.
                    val error = response.raw()
                    val httpError = HttpError(Throwable(error.message), error.code)
                    val statusCode = httpError.errorCode
                    // A 401 wipes all stored preferences and the session before reporting the
                    // not-logged-in message, so later reads of stored user data will find nothing.
                    return@runCacheNGo if (statusCode == 401) {
                        PrefsStore.clearAll()
                        PrefsStore.clearSession()
                        Failure(HttpError(Throwable(notLoggedInMessage())))
                    } else {
                        var errorMessage = dataNotFoundMessage()
                        val gson = ValdevelApp.gson
                        try {
                            // httpError is serialized and read back as BaseErrorResponseDao to
                            // reach throwable.detailMessage. If that parse throws, the catch only
                            // prints the trace and the default not-found text is kept.
                            val casted = gson.fromJson(gson.toJson(httpError), BaseErrorResponseDao::class.java)
                            if (casted.throwable != null && !TextUtils.isEmpty(casted.throwable.detailMessage)) {
                                errorMessage = casted.throwable.detailMessage ?: errorMessage
                                // A detail message that is empty or looks like a stack trace falls
                                // back to the not-found text, so only plain reason text reaches
                                // the user.
                                if (TextUtils.isEmpty(errorMessage) || (
                                        ("" + errorMessage).contains(".exception", true) ||
                                                ("" + errorMessage).contains(".java", true)
                                        )
                                )
                                    errorMessage = dataNotFoundMessage()
                            }
                        } catch (ignore: Exception) {
                            ignore.printStackTrace()
                        }
                        Failure(
                            HttpError(
                                Throwable(
                                    errorMessage
                                )
                            )
                        )
                    }
                } else
                    return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))
            } catch (ignore: Exception) {
                // An exception message that is null stays null, because "null" contains neither
                // marker, and is passed on as the Throwable message.
                val message = ignore.message
                val errorMessage = if (("" + message).contains(".exception", true) ||
                    ("" + message).contains(".java", true)
                ) dataNotFoundMessage() else message
                return@runCacheNGo Failure(HttpError(Throwable(errorMessage)))
            }
        }
    }


    /**
     * Needs a stored user to build the URL, so a missing or unparsable USER_DATA entry returns the
     * not-found failure before any request is made.
     */
    override suspend fun updateProfile(fullName: String, phone: String): Result<UserDomainDao> {
        var userDomainDao: UserDomainDao? = null
        try {
            // A parse failure here is only printed, which leaves userDomainDao null and takes the
            // early-return path below.
            val raw = UserSession.getStoredUserData()
            if (!TextUtils.isEmpty(raw)) {
                val gson = ValdevelApp.gson
                userDomainDao = gson.fromJson(raw, UserDomainDao::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (null == userDomainDao) {
            // withContext just returns the Failure from the IO dispatcher; nothing else runs
            // inside it.
            return withContext(Dispatchers.IO) {
                Failure(HttpError(Throwable(dataNotFoundMessage())))
            }
        }


        // build request body
        val userProfiles = JSONArray()
        val userProfile = JSONObject()
        // The body has the shape {"userProfiles":[{"noTelp":phone}],"fullName":fullName}, with the
        // phone nested in a one-element array.
        userProfile.put("noTelp", phone)
        userProfiles.put(userProfile)

        val jsonObject = JSONObject()
        jsonObject.put("userProfiles", userProfiles)
        jsonObject.put("fullName", fullName)

        val body: RequestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        val userId = userDomainDao.id
        var baseUrl = PrefsStore.getString("URL_TARGET_FENDADOR_API")
        // A built-in base URL is used only when none is stored under URL_TARGET_FENDADOR_API.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = if ("prod" == "dev") "https://testapi.civicapp.example/" else if ("prod" == "demo") "https://demo.api.civicapp.example/" else "https://api.civicapp.example/"
        }
        val urlKey = baseUrl + "membership/users/" + userId

        val userToken = PrefsStore.getString("USER_TOKEN")

        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        // The Authorization header is added only for a non-empty token, so an empty token sends
        // the request without it rather than with an empty bearer value.
        if (!TextUtils.isEmpty(userToken))
            headers["Authorization"] = "CTL-BEARER $userToken"


        // This call is outside the try that follows, so an exception from it is not converted to a
        // Failure and reaches the caller.
        val response = api.updateProfile(
            urlKey,
            headers,
            body
        )
        try{
            // The success branch uses the same data, message, errors order as waOtpType, but
            // returns directly instead of through runCacheNGo.
            if (response.isSuccessful && response.body() != null) {
                try {
                    val gson = ValdevelApp.gson
                    val apiDao = gson.fromJson(gson.toJson(response.body()), BaseApiDao::class.java)
                    if (apiDao != null) {
                        if (apiDao.data != null) {
                            if (( !TextUtils.isEmpty(apiDao.message) && ("" + apiDao.message).contains(".exception", true) ) ||
                                ("" + apiDao.message).contains(".java", true)
                            )
                                return Failure(HttpError(Throwable(dataNotFoundMessage())))

                            // The mapped user is written under USER_DATA, the key getCurrentUser
                            // reads, so a successful update also refreshes the locally stored
                            // user; a null result stores null.
                            val result = response.body()!!.mapToDomainModel() as UserDomainDao?
                            val strResult = if (result != null) gson.toJson(result) else null
                            PrefsStore.saveString("USER_DATA", strResult)
                            return Success(response.body()!!.mapToDomainModel() as UserDomainDao)
                        }
                        if (!TextUtils.isEmpty(apiDao.message)) {
                            var errorMessage = "" + apiDao.message
                            if (errorMessage.contains(".exception", true) || errorMessage.contains(".java", true))
                                errorMessage = dataNotFoundMessage()
                            if (errorMessage.contains("Super WhatsApp", false)) {
                                errorMessage = if (errorMessage.contains("number not valid", false))
                                    ValdevelApp.appContext().getString(ErrorStringIds.error_message_superwa_number_not_found)
                                else
                                    ValdevelApp.appContext().getString(ErrorStringIds.error_message_superwa_failed)
                            }
                            return Failure(HttpError(Throwable(errorMessage)))
                        }
                        if (apiDao.errors != null) {
                            val messages = ArrayList<String>()
                            for (error in apiDao.errors as List<BaseErrorDao>) {
                                error.message?.let { messages.add(it) }
                            }
                            return Failure(HttpError(Throwable(messages.joinToString(", "))))
                        }
                        return Failure(HttpError(Throwable(dataNotFoundMessage())))
                    }
                    return Failure(HttpError(Throwable(dataNotFoundMessage())))
                }catch (ignore: Exception){
                    return Failure(HttpError(Throwable(dataNotFoundMessage())))
                }
            }

            // A failed response with no error body skips this block and ends at the not-found
            // return at the bottom of the method.
            if (!response.isSuccessful && response.errorBody() != null) {
                val error = response.raw()
                val httpError = HttpError(Throwable(error.message), error.code)

                return if (httpError.errorCode == 401) {
                    // here means user unauthorized
                    PrefsStore.clearAll()
                    PrefsStore.clearSession()

                    Failure(HttpError(Throwable(notLoggedInMessage())))
                } else {

                    // parse error and deliver readable error!
                    var errorMessage = dataNotFoundMessage()
                    val gson = ValdevelApp.gson
                    try {
                        // The reason phrase is recovered through the same Gson round trip as in
                        // waOtpType, with the not-found text kept if parsing fails.
                        val casted = gson.fromJson(gson.toJson(httpError), BaseErrorResponseDao::class.java)
                        if (casted.throwable != null && !TextUtils.isEmpty(casted.throwable.detailMessage)) {
                            errorMessage = casted.throwable.detailMessage ?: errorMessage
                            if (TextUtils.isEmpty(errorMessage) || (
                                    ("" + errorMessage).contains(".exception", true) ||
                                    ("" + errorMessage).contains(".java", true)
                                            )
                            )
                                errorMessage = dataNotFoundMessage()
                        }
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                    }
                    Failure(HttpError(Throwable(errorMessage)))
                }
            }
        } catch (ignore: Exception) {
            val message = ignore.message
            val errorMessage = if (("" + message).contains(".exception", true) ||
                ("" + message).contains(".java", true)
            ) dataNotFoundMessage() else message
            return Failure(HttpError(Throwable(errorMessage)))
        }

        // Reached when the response is successful with a null body, or failed with no error body.
        return Failure(HttpError(Throwable(dataNotFoundMessage())))
    }


    /**
     * Returns the user stored under USER_DATA without any network call, with Success only when the
     * string is non-empty and parses to a non-null object.
     */
    override suspend fun getCurrentUser(): Result<UserDomainDao> {
        var raw: String? = null
        try {
            raw = PrefsStore.getString("USER_DATA")
        } catch (ignore: Exception) { }
        if (!TextUtils.isEmpty(raw)) {
            // This parse is outside the try, so a malformed stored string throws out of this
            // method instead of returning a Failure.
            val result = ValdevelApp.gson.fromJson(
                raw,
                UserDomainDao::class.java
            )
            if (null != result)
                return withContext(Dispatchers.IO) {
                    Success(result)
                }
        }
        return withContext(Dispatchers.IO) {
            Failure(HttpError(Throwable(dataNotFoundMessage())))
        }
    }

    /**
     * Sends the device's stored fcmId to the current-user endpoint, stores the returned user and
     * then answers from storage through getCurrentUser. If two specific profile entries both have
     * values, it instead clears the stored user and token and fails.
     */
    override suspend fun callCurrentUser(): Result<UserDomainDao> {
        // These two vars are captured by the runCacheNGo block and stay null unless that block
        // runs and reaches the success branch.
        var firstProfileValue: String? = null
        var secondProfileValue: String? = null
        val urlKey: String = NetworkConfig.currentUserUrl
        val type = object : TypeToken<UserDomainDao>() {}.type

        run {
            // The Result assigned to data is not what this method returns; after the block, the
            // answer comes from the profile check below or from getCurrentUser.
            val data = runCacheNGo(urlKey, type) {
                val userProfiles = JSONArray()
                val userProfile = JSONObject()
                // The body is {"userProfiles":[{"fcmId":value}]}, with the value read from
                // preferences under the key held in fcmId.
                userProfile.put("fcmId", PrefsStore.readString(ValdevelApp.fcmId))
                userProfiles.put(userProfile)
                val jsonObject = JSONObject()
                jsonObject.put("userProfiles", userProfiles)
                val body: RequestBody = jsonObject.toString()
                    .toRequestBody("application/json".toMediaTypeOrNull())
                val userToken = PrefsStore.getString("USER_TOKEN")
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json"
                if (!TextUtils.isEmpty(userToken)) headers["Authorization"] = "CTL-BEARER $userToken"
                val response = api.updateUser(urlKey, headers, body)

                try {
                    if (response.isSuccessful && response.body() != null) {
                        try {
                            val gson = ValdevelApp.gson
                            val apiDao = gson.fromJson(gson.toJson(response.body()), BaseApiDao::class.java)
                            if (apiDao != null) {
                                if (apiDao.data != null) {
                                    if (( !TextUtils.isEmpty(apiDao.message) && ("" + apiDao.message).contains(".exception", true) ) ||
                                        ("" + apiDao.message).contains(".java", true)
                                    )
                                        return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))

                                    // The result is cached and saved under USER_DATA before the
                                    // null check below; a null result stores null and then throws
                                    // at result!!, which the inner catch turns into the not-found
                                    // failure.
                                    val result = response.body()!!.mapToDomainModel() as UserDomainDao?
                                    BaseRepository.saveCache(5, 1, urlKey, gson.toJson(result))
                                    val strResult = if (result != null) gson.toJson(result) else null
                                    PrefsStore.saveString("USER_DATA", strResult)
                                    val firstProfileId = 4
                                    val secondProfileId = 5
                                    if (result!!.profiles != null) {
                                        // pick up the raw values of the two profile entries
                                        run {
                                            // Only the profile entries with ids 4 and 5 are read,
                                            // and a later entry with the same id overwrites an
                                            // earlier one. The "" + prefix makes a null rawValue
                                            // the non-empty string "null", so an entry with id 4
                                            // or 5 counts as having a value even when its rawValue
                                            // is null.
                                            for (profile in result.profiles) {
                                                if (profile.id == firstProfileId)
                                                    firstProfileValue = "" + profile.rawValue
                                                if (profile.id == secondProfileId)
                                                    secondProfileValue = "" + profile.rawValue
                                            }
                                        }
                                    }
                                    return@runCacheNGo Success(
                                        response.body()!!.mapToDomainModel() as UserDomainDao
                                    )
                                }
                                if (!TextUtils.isEmpty(apiDao.message)) {
                                    var errorMessage = "" + apiDao.message
                                    if (errorMessage.contains(".exception", true) || errorMessage.contains(".java", true))
                                        errorMessage = dataNotFoundMessage()
                                    if (errorMessage.contains("Super WhatsApp", false)) {
                                        errorMessage = if (errorMessage.contains("number not valid", false))
                                            ValdevelApp.appContext().getString(ErrorStringIds.error_message_superwa_number_not_found)
                                        else
                                            ValdevelApp.appContext().getString(ErrorStringIds.error_message_superwa_failed)
                                    }
                                    return@runCacheNGo Failure(HttpError(Throwable(errorMessage)))
                                }
                                if (apiDao.errors != null) {
                                    val messages = ArrayList<String>()
                                    for (error in apiDao.errors as List<BaseErrorDao>) {
                                        error.message?.let { messages.add(it) }
                                    }
                                    return@runCacheNGo Failure(HttpError(Throwable(messages.joinToString(", "))))
                                }
                                return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))
                            }
                            return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))
                        }catch (ignore: Exception){
                            return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))
                        }
                    } else if (!response.isSuccessful && response.errorBody() != null) {
                        val error = response.raw()
                        val httpError = HttpError(Throwable(error.message), error.code)
                        // Same 401 handling as the other methods: preferences and session are
                        // cleared and the not-logged-in message returned.
                        return@runCacheNGo if (httpError.errorCode == 401) {
                            PrefsStore.clearAll()
                            PrefsStore.clearSession()
                            Failure(HttpError(Throwable(notLoggedInMessage())))
                        } else {
                            var errorMessage = dataNotFoundMessage()
                            val gson = ValdevelApp.gson
                            try {
                                val casted = gson.fromJson(gson.toJson(httpError), BaseErrorResponseDao::class.java)
                                if (casted.throwable != null && !TextUtils.isEmpty(casted.throwable.detailMessage)) {
                                    errorMessage = casted.throwable.detailMessage ?: errorMessage
                                    // Empty or stack-trace-like detail messages are replaced by
                                    // the not-found text before the Failure is built.
                                    if (TextUtils.isEmpty(errorMessage) ||
                                        ("" + errorMessage).contains(".exception", true) ||
                                        ("" + errorMessage).contains(".java", true)
                                    )
                                        errorMessage = dataNotFoundMessage()
                                }
                            } catch (ignore: Exception) {
                                ignore.printStackTrace()
                            }
                            Failure(HttpError(Throwable(errorMessage)))
                        }
                    } else {
                        return@runCacheNGo Failure(HttpError(Throwable(dataNotFoundMessage())))
                    }
                }catch (ignore: Exception){
                    // Exceptions from building or reading the response inside the block end here,
                    // with a null message passed on as null.
                    val message = ignore.message
                    val errorMessage = if (("" + message).contains(".exception", true) ||
                        ("" + message).contains(".java", true)
                    ) dataNotFoundMessage() else message
                    return@runCacheNGo Failure(HttpError(Throwable(errorMessage)))
                }
            }
        }
        // both profile values present: drop the stored session and report failed authentication
        if (!TextUtils.isEmpty(firstProfileValue) && !TextUtils.isEmpty(secondProfileValue)) {
            PrefsStore.removeCache(urlKey)
            PrefsStore.delete("USER_DATA")
            PrefsStore.saveString("USER_DATA", null)
            PrefsStore.delete("USER_TOKEN")
            PrefsStore.saveString("USER_TOKEN", null)
            return withContext(Dispatchers.IO) {
                Failure(HttpError(Throwable(ValdevelApp.appContext().getString(ErrorStringIds.error_message_public_failed_auth))))
            }
        }
        // In every other case the returned user comes from USER_DATA, which the success branch has
        // just rewritten; if the request failed, whatever was stored before is used.
        return getCurrentUser()
    }

    companion object {
        val defaultOffset = 0
    }
}
