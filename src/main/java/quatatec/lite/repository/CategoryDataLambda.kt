/*
 * Fetches categories for a kab/kota code through repository.apiService and turns the HTTP response
 * into a Success or Failure. A successful body is read as a BaseApiDao and mapped to domain
 * objects; a non-empty list is also cached under cacheKey. For unsuccessful responses, a 401
 * clears the stored token and user, and other errors are turned into readable messages. Messages
 * that look like class or exception names are replaced by the generic somethingWentWrongMessage().
 */
package quatatec.lite.repository

import android.text.TextUtils
import app.network.error.BaseRepository
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import prefs.PrefsStore
import app.result.Failure
import app.result.Success
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import kotlin.jvm.internal.Ref

internal class CategoryDataLambda(
    private val repository: data.LoketRepositoryImpl,
    private val kabKotaCode: String,
    private val tokenRef: Ref.ObjectRef<String>,
    private val categoryRef: Ref.ObjectRef<Int?>,
    private val minValue: Int?,
    private val maxValue: Int?,
    private val pageSize: Int?,
    private val pageIndex: Int?,
    private val cacheKey: String
) {
    suspend operator fun invoke(): Any? {
        val headers = HashMap<String, String>()
        // The refs are read when invoke runs, not when the object is built, so later changes to
        // tokenRef or categoryRef are seen. The token header is only sent when the token is
        // non-empty.
        if (!TextUtils.isEmpty(tokenRef.element)) {
            headers["token"] = tokenRef.element
        }
        // This call sits outside the try block, so an exception thrown here reaches the caller
        // instead of becoming a Failure.
        val apiResponse = repository.apiService.getCategoriesByKabKota(
            kabKotaCode,
            headers,
            categoryRef.element,
            minValue,
            maxValue,
            true,
            pageSize,
            pageIndex
        )
        try {
            if (apiResponse.isSuccessful) {
                val apiData = apiResponse.body()
                if (apiData != null) {
                    return try {
                        // Converts the body to JSON and back into BaseApiDao, which gives access
                        // to its data and message fields whatever the body's own type is.
                        val baseApiDao = ValdevelApp.gson.fromJson(
                            ValdevelApp.gson.toJson(apiData),
                            BaseApiDao::class.java
                        )
                        if (baseApiDao != null) {
                            if (baseApiDao.data != null) {
                                val domainList = apiData.mapToDomainModel()
                                // Only a non-empty mapped list is cached, so an empty result never
                                // overwrites earlier cached data.
                                if (domainList.size > 0) {
                                    BaseRepository.CacheUtils.saveCacheForDays(
                                        cacheKey,
                                        ValdevelApp.gson.toJson(domainList)
                                    )
                                }
                                Success(apiData.mapToDomainModel())
                            } else {
                                if (!TextUtils.isEmpty(baseApiDao.message)) {
                                    // When data is null, a message such as "success" (any case)
                                    // still counts as a Success. Any other non-empty message
                                    // becomes the Failure text.
                                    if (("" + baseApiDao.message).contains("Success", true)) {
                                        Success(apiData.mapToDomainModel())
                                    } else {
                                        Failure(HttpError(Throwable("" + baseApiDao.message)))
                                    }
                                } else {
                                    Failure(HttpError(Throwable(somethingWentWrongMessage())))
                                }
                            }
                        } else {
                            Failure(HttpError(Throwable(somethingWentWrongMessage())))
                        }
                    } catch (e: Exception) {
                        // Any exception while parsing or mapping the body becomes the generic
                        // failure.
                        Failure(HttpError(Throwable(somethingWentWrongMessage())))
                    }
                }
            }
            // A successful response with a null body also reaches this point. Its condition is
            // false, so it ends at the final generic Failure.
            if (!apiResponse.isSuccessful && apiResponse.errorBody() != null) {
                val apiError = HttpError(
                    Throwable(apiResponse.raw().message),
                    apiResponse.raw().code
                )

                // For 401, the stored credentials are cleared before the not-logged-in failure is
                // returned.
                if (apiError.errorCode == 401) {
                    PrefsStore.clearToken()
                    PrefsStore.clearUser()
                    return Failure(HttpError(Throwable(notLoggedInMessage())))
                } else {
                    return Failure(
                        try {
                            // Serializes apiError and reads it back as BaseErrorResponseDao to get
                            // throwable.detailMessage. An empty message, or one like
                            // "Foo.java:12", is replaced by the generic message.
                            HttpError(
                                Throwable(
                                    ValdevelApp.gson.fromJson(
                                        ValdevelApp.gson.toJson(apiError),
                                        BaseErrorResponseDao::class.java
                                    ).throwable?.detailMessage.let {
                                        if (TextUtils.isEmpty(it) || ("$it").contains(
                                                ".exception",
                                                ignoreCase = true
                                            ) || ("$it").contains(".java", ignoreCase = true)
                                        ) {
                                            somethingWentWrongMessage()
                                        } else {
                                            it
                                        }
                                    }
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            HttpError(Throwable(somethingWentWrongMessage()))
                        }
                    )
                }
            }
        } catch (e: Exception) {
            return Failure(
                HttpError(
                    Throwable(
                        e.message.let {
                            // Unlike the error-body branch, this one has no emptiness check. A
                            // null message becomes "null" in the test and so is passed on
                            // unchanged.
                            if (("" + it).contains(
                                    ".exception",
                                    ignoreCase = true
                                ) || ("" + it).contains(".java", ignoreCase = true)
                            ) {
                                somethingWentWrongMessage()
                            } else {
                                it
                            }
                        }
                    )
                )
            )
        }
        // Reached when the response is unsuccessful but has no error body, or is successful but
        // has a null body.
        return Failure(HttpError(Throwable(somethingWentWrongMessage())))
    }
}
