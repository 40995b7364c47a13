/*
 * Runs the account calls of AuthRepository against UserApi and turns each HTTP answer into a
 * Result. Most methods build a JSON body and a header map, then send the request inside
 * executeIfConnected. A successful body is read through Gson as BaseApiDao to choose between its
 * data, message and errors. A non-success answer goes through a 401 check that clears PrefsStore,
 * and an exception thrown while reading the answer becomes a Failure. Both login calls write the
 * returned access token to USER_TOKEN, and the other calls read that key back for their
 * Authorization header.
 */
package data.user.repository

import android.text.TextUtils
import app.remote.api.UserApi
import app.network.error.BaseRepository
import app.network.error.ErrorStringIds
import app.network.error.notLoggedInMessage as getNotLoggedInMessage
import app.network.error.somethingWentWrongMessage as getSomethingWentWrongMessage
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_user.data.LoginDomainDao
import app.domain.user.AuthRepository
import app.endpoint.ApiEndpoints
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import app.result.Failure
import app.result.Result
import app.result.Success
import prefs.PrefsStore

/**
 * Each call builds its JSON body and headers, then runs the request inside
 * BaseRepository.executeIfConnected. Server, parse and transport errors are all mapped to
 * Failure(HttpError) with a user-facing message.
 */
class MembershipRepositoryImpl(
    internal val api: UserApi,
) : BaseRepository(), AuthRepository {

    /**
     * Builds the shared header map outside executeIfConnected, so it reflects PrefsStore at call
     * time. It then passes this repository, phone, headers and type to CallRequestOtpDataFetch and
     * invokes the result inside executeIfConnected. Whatever Result that call yields is returned
     * unchanged, and no body or error mapping happens here.
     */
    override suspend fun verifyOtp(
        type: Int,
        phone: String
    ): Result<Boolean> {
        // Headers follow the same rules in every call here. Content-Type is always JSON.
        // Authorization is sent only when a non-empty token is stored. appcode is sent only when
        // ValdevelApp.appCode() is non-null.
        val tokenAssess = PrefsStore.get("USER_TOKEN")
        val headerApp = ValdevelApp.appCode()
        val header: HashMap<String, String> = HashMap()
        header["Content-Type"] = "application/json"
        // The value is CTL-BEARER followed by the stored token as is, so a stored abc gives
        // CTL-BEARER abc. TextUtils.isEmpty treats both null and an empty string as empty, so
        // either one leaves the header out.
        if (!TextUtils.isEmpty(tokenAssess)) header["Authorization"] =
            "CTL-BEARER " + tokenAssess
        headerApp?.let {header["appcode"] = it}
        return executeIfConnected<Boolean> {
            CallRequestOtpDataFetch(this, phone, header, type)()
        }
    }

    /**
     * Posts the user identifier to forgotPasswordUrl and maps the answer to Result<Boolean>. The
     * ladder below is shared by the later calls: first a successful body, then a non-success
     * answer with an error body and a 401 check, then a catch for exceptions thrown while reading
     * the answer.
     */
    override suspend fun callChangePassword(userIdentifier: String): Result<Boolean> {
            val params = JSONObject().apply {
                put("userIdentifier", userIdentifier)
            }
            val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val tokenAssess = PrefsStore.get("USER_TOKEN")
            val headerApp = ValdevelApp.appCode()
            val header: HashMap<String, String> = HashMap()
            header["Content-Type"] = "application/json"
            if (!TextUtils.isEmpty(tokenAssess)) header["Authorization"] =
                "CTL-BEARER " + tokenAssess
            // Only this call adds app=umum, and only when an app code exists. With a null app code
            // neither appcode nor app is sent.
            headerApp?.let {
                header["appcode"] = it
                header["app"] = "umum"
            }
        return executeIfConnected<Boolean> {
            // The request is made before the try below, so an exception thrown by the call itself
            // is not turned into a Failure here. It goes on to executeIfConnected.
            val response = api.postBoolean(ApiEndpoints.forgotPasswordUrl,header,body)
            try {
                // Only a response that reports success reaches body parsing. A null body falls to
                // the elvis at the end of this branch and gives the generic failure.
                return@executeIfConnected if (response.isSuccessful) {
                    response.body()?.let {
                        try {
                            // The body is written back to JSON and read as BaseApiDao, so data,
                            // message and errors can be checked whatever type postBoolean returns.
                            // A Gson error here lands in the inner catch and gives the generic
                            // failure.
                            val data = ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(it), BaseApiDao::class.java)
                            if (data != null) {
                                // Non-null data takes priority over message and errors. In that
                                // case the message is only checked for internal-looking text and
                                // is never shown.
                                if (data.data != null) {
                                    val message = data.message
                                    // Because && binds tighter than ||, any message containing
                                    // .java gives the generic failure, and so does a non-empty
                                    // message containing .exception (any case). A null message
                                    // becomes the text null and matches neither test.
                                    return@executeIfConnected if (!TextUtils.isEmpty(message) && ("" + message).contains(
                                            ".exception",
                                            true
                                        )
                                        || ("" + message).contains(".java", true)
                                    ) {
                                        Failure(
                                            HttpError(
                                                Throwable(
                                                    getSomethingWentWrongMessage()
                                                )
                                            )
                                        )
                                    } else {
                                        // the mapped model is cast once before being wrapped
                                        it.mapToDomainModel() as Boolean
                                        // Success wraps a fresh mapToDomainModel result. If the
                                        // mapped model is not a Boolean, the cast on the line
                                        // above throws and the inner catch returns the generic
                                        // failure.
                                        Success(it.mapToDomainModel())
                                    }
                                } else if (!TextUtils.isEmpty(data.message)) {
                                    // With no data, a non-empty message becomes the failure text.
                                    // Prefixing an empty string gives a plain String to work on.
                                    var message = "" + data.message
                                    // Text that contains .exception or .java in any case is
                                    // replaced with the generic message before it can reach the
                                    // user.
                                    if (message.contains(".exception", true) || message.contains(".java", true)) {
                                        message = getSomethingWentWrongMessage()
                                    }
                                    // Both checks are case-sensitive. A message such as Super
                                    // WhatsApp: number not valid becomes the not-found string, and
                                    // any other message that mentions Super WhatsApp becomes the
                                    // failed string.
                                    if (message.contains("Super WhatsApp")) {
                                        message = if (message.contains("number not valid")) {
                                            ValdevelApp.appContext()
                                                .getString(
                                                    ErrorStringIds.error_message_superwa_number_not_found
                                                )
                                        } else {
                                            ValdevelApp.appContext()
                                                .getString(
                                                    ErrorStringIds.error_message_superwa_failed
                                                )
                                        }
                                    }
                                    return@executeIfConnected Failure(
                                        HttpError(
                                            Throwable(
                                                message
                                            )
                                        )
                                    )
                                } else if (data.errors != null) {
                                    // Reached only when data is null and the message is empty.
                                    // Non-null error messages are joined with a comma and a space,
                                    // so errors with messages a, null and b give a, b. An empty
                                    // list gives an empty message.
                                    val errorList: MutableList<String> = mutableListOf()
                                    data.errors?.forEach {
                                        it.message?.let { it1 -> errorList.add(it1) }
                                    }
                                    val message = errorList.joinToString(", ")
                                    return@executeIfConnected Failure(
                                        HttpError(
                                            Throwable(
                                                message
                                            )
                                        )
                                    )
                                }
                            }
                        } catch (ex: Exception) {
                            return@executeIfConnected Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                        }
                        // Reached when BaseApiDao came back null, or when it had no data, no
                        // message and no errors. Either case gives the generic failure.
                        Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                    } ?: Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                } else if (!response.isSuccessful && response.errorBody() != null) {
                    val raw = response.raw()
                    // err holds only the status message and code of the raw response. The content
                    // of the error body is not read anywhere in this branch.
                    val err = HttpError(Throwable(raw.message), raw.code)
                    // A 401 wipes PrefsStore and the session, so USER_TOKEN is gone and later
                    // calls send no Authorization header. The caller gets the not-logged-in text
                    // instead of any server detail.
                    if (err.errorCode == 401) {
                        PrefsStore.clear()
                        PrefsStore.clearSession()
                        Failure(HttpError(Throwable(getNotLoggedInMessage())))
                    } else {
                        var message = getSomethingWentWrongMessage()
                        try {
                            // err is turned into JSON and read back as BaseErrorResponseDao to
                            // reach its throwable's detailMessage, which holds the status message
                            // given to err above. If this throws, only the stack trace is printed
                            // and the generic message stays.
                            val errorResponse =
                                ValdevelApp.gson.fromJson(
                                    ValdevelApp.gson.toJson(err),
                                    BaseErrorResponseDao::class.java
                                )
                            if (errorResponse.throwable != null && !TextUtils.isEmpty(errorResponse.throwable.detailMessage)) {
                                message = errorResponse.throwable.detailMessage ?: message
                                // Empty detail, or detail that looks like an internal exception or
                                // class name, falls back to the generic message.
                                if (TextUtils.isEmpty(message) || ("" + message).contains(
                                        ".exception",
                                        true
                                    )
                                    || ("" + message).contains(".java", true)
                                ) {
                                    message = getSomethingWentWrongMessage()
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        Failure(HttpError(Throwable(message)))
                    }
                } else Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
            } catch (ex: Exception) {
                // The exception's own message is shown unless it looks internal. A null message
                // stays null, because an empty string plus null gives the text null, which matches
                // neither test.
                val exMessage = ex.message
                val message =
                    if (("" + exMessage).contains(".exception", true)
                        || ("" + exMessage).contains(".java", true)
                    )
                        getSomethingWentWrongMessage()
                    else exMessage
                Failure(HttpError(Throwable(message)))
            }
        }
    }

    /**
     * Sends the identifier and OTP to otpLoginUrl with the shared headers and returns
     * Result<LoginDomainDao>. On success the returned access token is stored before the model is
     * returned. Errors go through the same ladder as callChangePassword.
     */
    override suspend fun callLoginWithOtp(userIdentifier: String, otp: String): Result<LoginDomainDao> {
            val params = JSONObject().apply {
                put("userIdentifier", userIdentifier)
                put("otp", otp)
            }
            // For identifier u and OTP 1234 the body is {"userIdentifier":"u","otp":"1234"}.
            val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val tokenAssess = PrefsStore.get("USER_TOKEN")
            val headerApp = ValdevelApp.appCode()
            val header: HashMap<String, String> = HashMap()
            header["Content-Type"] = "application/json"
            if (!TextUtils.isEmpty(tokenAssess)) header["Authorization"] =
                "CTL-BEARER " + tokenAssess
            headerApp?.let { header["appcode"] = it }
        return executeIfConnected<LoginDomainDao> {
            // As in callChangePassword, an exception thrown by the login request itself is not
            // caught by the try below.
            val response = api.login(ApiEndpoints.otpLoginUrl,header,body)
            try {
                return@executeIfConnected if (response.isSuccessful) {
                    response.body()?.let {
                        try {
                            val data =
                                ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(it), BaseApiDao::class.java)
                            if (data != null) {
                                // A non-null data field is the only path to Success and to a token
                                // write. The message only decides whether the generic failure
                                // replaces it.
                                if (data.data != null) {
                                    val message = data.message
                                    return@executeIfConnected if (!TextUtils.isEmpty(message) && ("" + message).contains(
                                            ".exception",
                                            true
                                        )
                                        || ("" + message).contains(".java", true)
                                    ) {
                                        Failure(
                                            HttpError(
                                                Throwable(
                                                    getSomethingWentWrongMessage()
                                                )
                                            )
                                        )
                                    } else {
                                        // The cast throws unless the mapped model is a
                                        // LoginDomainDao, and the inner catch turns that into the
                                        // generic failure. A null accessToken leaves the earlier
                                        // USER_TOKEN as it was.
                                        val result = it.mapToDomainModel() as LoginDomainDao
                                        result.accessToken?.let { it1 -> PrefsStore.put("USER_TOKEN", it1) }
                                        // The token is written before Success is built, so the
                                        // calls that follow already send the new CTL-BEARER
                                        // header.
                                        Success(it.mapToDomainModel())
                                    }
                                } else if (!TextUtils.isEmpty(data.message)) {
                                    var message = "" + data.message
                                    if (message.contains(".exception", true) || message.contains(".java", true)) {
                                        message = getSomethingWentWrongMessage()
                                    }
                                    // The same case-sensitive mapping to the two localised strings
                                    // as in callChangePassword.
                                    if (message.contains("Super WhatsApp")) {
                                        message = if (message.contains("number not valid")) {
                                            ValdevelApp.appContext()
                                                .getString(
                                                    ErrorStringIds.error_message_superwa_number_not_found
                                                )
                                        } else {
                                            ValdevelApp.appContext()
                                                .getString(
                                                    ErrorStringIds.error_message_superwa_failed
                                                )
                                        }
                                    }
                                    return@executeIfConnected Failure(
                                        HttpError(
                                            Throwable(
                                                message
                                            )
                                        )
                                    )
                                } else if (data.errors != null) {
                                    // Joins the non-null error messages with a comma and a space.
                                    // An errors list with no messages gives an empty failure text.
                                    val errorList: MutableList<String> = mutableListOf()
                                    data.errors?.forEach {
                                        it.message?.let { it1 -> errorList.add(it1) }
                                    }
                                    val message = errorList.joinToString(", ")
                                    return@executeIfConnected Failure(
                                        HttpError(
                                            Throwable(
                                                message
                                            )
                                        )
                                    )
                                }
                            }
                        } catch (ex: Exception) {
                            return@executeIfConnected Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                        }
                        // Reached when BaseApiDao is null, or when it has no data, message or
                        // errors.
                        Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                    } ?: Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                } else if (!response.isSuccessful && response.errorBody() != null) {
                    val raw = response.raw()
                    val err = HttpError(Throwable(raw.message), raw.code)
                    // A 401 answer to an OTP login also wipes PrefsStore and the session, clearing
                    // any token stored before.
                    if (err.errorCode == 401) {
                        PrefsStore.clear()
                        PrefsStore.clearSession()
                        Failure(HttpError(Throwable(getNotLoggedInMessage())))
                    } else {
                        var message = getSomethingWentWrongMessage()
                        try {
                            // Only the status message inside err is read back, as in
                            // callChangePassword. A parse error keeps the generic message.
                            val errorResponse =
                                ValdevelApp.gson.fromJson(
                                    ValdevelApp.gson.toJson(err),
                                    BaseErrorResponseDao::class.java
                                )
                            if (errorResponse.throwable != null && !TextUtils.isEmpty(errorResponse.throwable.detailMessage)) {
                                message = errorResponse.throwable.detailMessage ?: message
                                if (TextUtils.isEmpty(message) || ("" + message).contains(
                                        ".exception",
                                        true
                                    )
                                    || ("" + message).contains(".java", true)
                                ) {
                                    message = getSomethingWentWrongMessage()
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        Failure(HttpError(Throwable(message)))
                    }
                } else Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
            } catch (ex: Exception) {
                // A null exception message passes through as null, while internal-looking text
                // becomes the generic message.
                val exMessage = ex.message
                val message =
                    if (("" + exMessage).contains(".exception", true)
                        || ("" + exMessage).contains(".java", true)
                    )
                        getSomethingWentWrongMessage()
                    else exMessage
                Failure(HttpError(Throwable(message)))
            }
        }
    }

    /**
     * Builds the headers and the registration body inside executeIfConnected, posts them to
     * registerOtpUrl through submitForm and maps the answer to Result<Boolean>. Unlike the first
     * two calls, the success ladder here ends in an explicit else, so a body with no data, message
     * or errors returns the generic failure directly.
     */
    override suspend fun callRegister(email: String, fullName: String, phone: String,password:String?): Result<Boolean> {
        return executeIfConnected<Boolean> {
                // The phone is sent as noTelp inside a one-element userProfiles array. An example
                // body is
                // {"email":"e","fullName":"n","password":"p","userProfiles":[{"noTelp":"0812"}]}.
                val itemUser = JSONObject().apply {
                    put("noTelp", phone)
                }
                val params = JSONObject().apply{
                    put("email", email)
                    put("fullName", fullName)
                    // When password is null the key is left out of the body instead of being sent
                    // as null.
                    password?.let { put("password", it) }
                    put("userProfiles", JSONArray().apply { put(itemUser) })
                }
                // Headers are read inside the block, so PrefsStore and the app code are consulted
                // only when executeIfConnected runs this code. The rules are the same as in the
                // other calls.
                val token = PrefsStore.get("USER_TOKEN")
                val headerApp = ValdevelApp.appCode()
                val headerContent = HashMap<String, String>()
                headerContent["Content-Type"] = "application/json"
                if (!TextUtils.isEmpty(token)) headerContent["Authorization"] =
                    "CTL-BEARER " + token
                headerApp?.let { it -> headerContent["appcode"] = it }
                val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())

                // The request comes before the try, so an exception thrown by submitForm itself
                // goes to executeIfConnected and not to the catch below.
                val response = api.submitForm(ApiEndpoints.registerOtpUrl,headerContent,body)
                try {
                    return@executeIfConnected if (response.isSuccessful) {
                        response.body()?.let {
                            try {
                                val data = ValdevelApp.gson.fromJson(
                                    ValdevelApp.gson.toJson(it),
                                    BaseApiDao::class.java
                                )
                                // When BaseApiDao is null this if does nothing, and control falls
                                // to the generic failure after the inner try.
                                if (data != null) {
                                    return@executeIfConnected if (data.data != null) {
                                        val message = data.message
                                        // A message containing .java, or a non-empty one
                                        // containing .exception, gives the generic failure even
                                        // though data is present.
                                        if (!TextUtils.isEmpty(message) && ("" + message).contains(
                                                ".exception",
                                                true
                                            )
                                            || ("" + message).contains(".java", true)
                                        ) {
                                            Failure(
                                                HttpError(
                                                    Throwable(
                                                        getSomethingWentWrongMessage()
                                                    )
                                                )
                                            )
                                        } else {
                                            // the mapped model is cast once before being wrapped
                                            it.mapToDomainModel() as Boolean
                                            // If the mapped model is not a Boolean, the cast above
                                            // throws and the inner catch returns the generic
                                            // failure.
                                            Success(it.mapToDomainModel())
                                        }
                                    } else if (!TextUtils.isEmpty(data.message)) {
                                        var message = "" + data.message
                                        if (message.contains(".exception", true) || message.contains(".java", true)){
                                            message = getSomethingWentWrongMessage()
                                        }
                                        // The same case-sensitive Super WhatsApp mapping as in the
                                        // calls above.
                                        if (message.contains("Super WhatsApp")) {
                                            message = if (message.contains("number not valid")) {
                                                ValdevelApp.appContext()
                                                    .getString(
                                                        ErrorStringIds.error_message_superwa_number_not_found
                                                    )
                                            } else {
                                                ValdevelApp.appContext()
                                                    .getString(
                                                        ErrorStringIds.error_message_superwa_failed
                                                    )
                                            }
                                        }
                                        Failure(HttpError(Throwable(message)))
                                    } else if (data.errors != null) {
                                        val errorList: MutableList<String> = mutableListOf()
                                        data.errors?.forEach {
                                            it.message?.let { it1 -> errorList.add(it1) }
                                        }
                                        // For error messages a and b the failure text is a, b.
                                        // Null messages are skipped.
                                        val message = errorList.joinToString(", ")
                                        Failure(HttpError(Throwable(message)))
                                    } else Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                                }
                            } catch (ex: Exception) {
                                return@executeIfConnected Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                            }
                            Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                        } ?: Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                    } else if (!response.isSuccessful && response.errorBody() != null) {
                        val raw = response.raw()
                        val err = HttpError(Throwable(raw.message), raw.code)
                        // A 401 here clears PrefsStore and the session like the other calls, even
                        // though this call may have been sent without a token.
                        if (err.errorCode == 401) {
                            PrefsStore.clear()
                            PrefsStore.clearSession()
                            Failure(HttpError(Throwable(getNotLoggedInMessage())))
                        } else {
                            var message = getSomethingWentWrongMessage()
                            try {
                                // Reads back only the status message carried by err. On a parse
                                // error the stack trace is printed and the generic message is
                                // kept.
                                val errorResponse =
                                    ValdevelApp.gson.fromJson(
                                        ValdevelApp.gson.toJson(err),
                                        BaseErrorResponseDao::class.java
                                    )
                                if (errorResponse.throwable != null && !TextUtils.isEmpty(errorResponse.throwable.detailMessage)) {
                                    message = errorResponse.throwable.detailMessage ?: message
                                    if (TextUtils.isEmpty(message) || ("" + message).contains(
                                            ".exception",
                                            true
                                        )
                                        || ("" + message).contains(".java", true)
                                    ) {
                                        message = getSomethingWentWrongMessage()
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            Failure(HttpError(Throwable(message)))
                        }
                    } else Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                } catch (ex: Exception) {
                    // Exceptions thrown while reading the answer keep their message unless it
                    // contains .exception or .java.
                    val exMessage = ex.message
                    val message =
                        if (("" + exMessage).contains(".exception", true)
                            || ("" + exMessage).contains(".java", true)
                        )
                            getSomethingWentWrongMessage()
                        else exMessage
                    Failure(HttpError(Throwable(message)))
                }
        }
    }

    /**
     * Sends the identifier and password to loginUrl without any header map, so no Authorization or
     * appcode header is sent. The only content type set is the body's JSON media type. On success
     * the token found in data is stored and the mapped BooleanDomainDao is returned.
     */
    override suspend fun callLogin(userIdentifier: String, password: String): Result<BooleanDomainDao> {
        return executeIfConnected<BooleanDomainDao> {
                val params = JSONObject().apply {
                    put("userIdentifier", userIdentifier)
                    put("password", password)
                }
                // For identifier u and password p the body is
                // {"userIdentifier":"u","password":"p"}.
                val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
                // An exception thrown by loginUser itself is not caught by the try below and goes
                // to executeIfConnected.
                val response = api.loginUser(ApiEndpoints.loginUrl,body)
                try {
                    return@executeIfConnected if (response.isSuccessful) {
                        response.body()?.let {
                            try {
                                val data = ValdevelApp.gson.fromJson(
                                    ValdevelApp.gson.toJson(it),
                                    BaseApiDao::class.java
                                )
                                if (data != null) {
                                    // Only a non-null data field leads to Success and to the token
                                    // write. The checks on message and errors run only when data
                                    // is null.
                                    return@executeIfConnected if (data.data != null) {
                                        val message = data.message
                                        if (!TextUtils.isEmpty(message) && ("" + message).contains(
                                                ".exception",
                                                true
                                            )
                                            || ("" + message).contains(".java", true)
                                        ) {
                                            Failure(
                                                HttpError(
                                                    Throwable(
                                                        getSomethingWentWrongMessage()
                                                    )
                                                )
                                            )
                                        } else {
                                            // the mapped model is cast once before being wrapped
                                            it.mapToDomainModel() as BooleanDomainDao
                                            // A mapped model that is not a BooleanDomainDao makes
                                            // the cast above throw. That is caught below and
                                            // returned as the generic failure.
                                            // As after an OTP login, the answer's access token is
                                            // stored under USER_TOKEN for the calls that follow.
                                            it.data?.accessToken?.let { it1 -> PrefsStore.put("USER_TOKEN", it1) }
                                            Success(it.mapToDomainModel())
                                        }
                                    } else if (!TextUtils.isEmpty(data.message)) {
                                        var message = "" + data.message
                                        if (message.contains(".exception", true) || message.contains(".java", true)){
                                            message = getSomethingWentWrongMessage()
                                        }
                                        // The same case-sensitive mapping as the other calls:
                                        // number not valid gives the not-found string, and any
                                        // other mention of Super WhatsApp gives the failed string.
                                        if (message.contains("Super WhatsApp")) {
                                            message = if (message.contains("number not valid")) {
                                                ValdevelApp.appContext()
                                                    .getString(
                                                        ErrorStringIds.error_message_superwa_number_not_found
                                                    )
                                            } else {
                                                ValdevelApp.appContext()
                                                    .getString(
                                                        ErrorStringIds.error_message_superwa_failed
                                                    )
                                            }
                                        }
                                        Failure(HttpError(Throwable(message)))
                                    } else if (data.errors != null) {
                                        // Joins the non-null error messages with a comma and a
                                        // space. If BaseApiDao has no data, message or errors at
                                        // all, the final else gives the generic failure.
                                        val errorList: MutableList<String> = mutableListOf()
                                        data.errors?.forEach {
                                            it.message?.let { it1 -> errorList.add(it1) }
                                        }
                                        val message = errorList.joinToString(", ")
                                        Failure(HttpError(Throwable(message)))
                                    } else Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                                }
                            } catch (ex: Exception) {
                                return@executeIfConnected Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                            }
                            // Reached only when BaseApiDao itself came back null.
                            Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                        } ?: Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                    } else if (!response.isSuccessful && response.errorBody() != null) {
                        val raw = response.raw()
                        val err = HttpError(Throwable(raw.message), raw.code)
                        // A 401 answer to a password login also wipes PrefsStore and the session,
                        // including any USER_TOKEN stored by an earlier login.
                        if (err.errorCode == 401) {
                            PrefsStore.clear()
                            PrefsStore.clearSession()
                            Failure(HttpError(Throwable(getNotLoggedInMessage())))
                        } else {
                            var message = getSomethingWentWrongMessage()
                            try {
                                // As in the other calls, only the status message inside err can
                                // become the shown text, and a parse error keeps the generic
                                // message.
                                val errorResponse =
                                    ValdevelApp.gson.fromJson(
                                        ValdevelApp.gson.toJson(err),
                                        BaseErrorResponseDao::class.java
                                    )
                                if (errorResponse.throwable != null && !TextUtils.isEmpty(errorResponse.throwable.detailMessage)) {
                                    message = errorResponse.throwable.detailMessage ?: message
                                    if (TextUtils.isEmpty(message) || ("" + message).contains(
                                            ".exception",
                                            true
                                        )
                                        || ("" + message).contains(".java", true)
                                    ) {
                                        message = getSomethingWentWrongMessage()
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            Failure(HttpError(Throwable(message)))
                        }
                    } else Failure(HttpError(Throwable(getSomethingWentWrongMessage())))
                } catch (ex: Exception) {
                    // A null exception message stays null. Text containing .exception or .java in
                    // any case becomes the generic message.
                    val exMessage = ex.message
                    val message =
                        if (("" + exMessage).contains(".exception", true)
                            || ("" + exMessage).contains(".java", true)
                        ) getSomethingWentWrongMessage()
                        else exMessage
                    Failure(HttpError(Throwable(message)))
                }
        }
    }
}
