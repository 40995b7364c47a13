/*
 * Loads area reference options (provinces down to villages) from a REST API for the form builder's
 * cascading spinners. fetchOptions builds a level-specific URL and passes it as both request
 * target and cache key to runCacheNGo. Inside the request block, it attaches the stored user
 * token, calls AreaFormBuilderApi.fetchAreaForm and turns the response into Success or Failure.
 * Technical error texts (containing ".exception" or ".java") are replaced with a generic message.
 * A 401 response clears the stored session and user.
 */
package form_builder.repository

import android.text.TextUtils
import data.network.AreaFormBuilderApi
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.OptionDomainDao
import com.google.gson.reflect.TypeToken
import app.network.error.BaseRepository
import app.network.error.DomainMapper
import network.R
import network.notLoggedInMessage
import network.somethingWentWrongMessage
import app.options.OptionRepository
import prefs.PrefsStore
import app.result.Failure
import app.result.Result
import app.result.Success

/**
 * Repository untuk form builder dan option
 */
internal class FormBuilderRepositoryImpl(
    private val apiService: AreaFormBuilderApi
) : BaseRepository(),
    OptionRepository {

    /**
     * parentId is the id of the selected parent area and is unused for the top level. Any level
     * other than the three named ones, including null, loads the lowest level under parentId. A
     * null parentId appears in the path as the text null.
     */
    override suspend fun fetchOptions(
        level: String?,
        parentId: Int?,
    ): Result<ArrayList<OptionDomainDao>> {
        val typeToken = object : TypeToken<List<OptionDomainDao>>() {}.type

        // For example, level "Kecamatan" with parentId 7 builds the base URL plus
        // references/regions/kabupaten-kotas/7/kecamatans, and all levels request page size 0 with
        // a name sort.
        val url = when (level) {
            "Provinsi" -> {
                apiBaseUrl() + "references/regions/provinsis" +
                        "?page[number]=1&page[size]=0&sort[]=provinsi.name"
            }
            "Kabupaten / Kota" -> {
                apiBaseUrl() + "references/regions/provinsis" + "/$parentId" + "/kabupaten-kotas" +
                        "?page[number]=1&page[size]=0&sort[]=kabupatenkota.name,kabupatenkota.type"
            }
            "Kecamatan" -> {
                apiBaseUrl() + "references/regions/kabupaten-kotas" + "/$parentId" + "/kecamatans" +
                        "?page[number]=1&page[size]=0&sort[]=kecamatan.name"
            }
            else -> {
                apiBaseUrl() + "references/regions/kecamatans" + "/$parentId" + "/kelurahans" +
                        "?page[number]=1&page[size]=0&sort[]=kelurahan.name"
            }
        }

        // The URL doubles as the cache key, so each level and parent pair is cached on its own.
        return runCacheNGo(
            key = url,
            type = typeToken,
            block = {
                val userToken = PrefsStore.getString("USER_TOKEN")
                val header = hashMapOf<String, String>(
                    "Content-Type" to "application/json"
                )
                if (!TextUtils.isEmpty(userToken)) {
                    // The Authorization header is added only when a token is stored. Requests
                    // without one are still sent.
                    header["Authorization"] =
                        "CTL-BEARER $userToken"
                }

                val request = apiService.fetchAreaForm(url, header)

                val response: Result<ArrayList<OptionDomainDao>> = try {
                    if (request.isSuccessful && request.body() != null) {
                        val body = request.body() as DomainMapper<*>
                        try {
                            val gson = ValdevelApp.gson
                            // The body is converted to JSON and back into BaseApiDao to read its
                            // data, message and errors fields in a generic way.
                            val apiDao = gson.fromJson(gson.toJson(body), BaseApiDao::class.java)
                            if (apiDao != null) {
                                if (apiDao.data != null) {
                                    val message = apiDao.message
                                    // && binds tighter than ||, so a message containing ".java"
                                    // fails the request even when the message check is skipped. An
                                    // empty message with ".exception" does not.
                                    if (!TextUtils.isEmpty(message) &&
                                        "$message".contains(".exception", true) ||
                                        "$message".contains(".java", true)
                                    ) {
                                        Failure(HttpError(Throwable(somethingWentWrongMessage())))
                                    } else {
                                        // Only status-1 options are written to the cache, and only
                                        // when the mapped list is not empty. The Success below
                                        // maps the body again and returns every option, whatever
                                        // its status.
                                        val options = body.mapToDomainModel() as ArrayList<OptionDomainDao>
                                        if (options.size > 0) {
                                            // cache only the active options
                                            val activeOptions = ArrayList<OptionDomainDao>()
                                            for (option in options) {
                                                if (option.status == 1) {
                                                    activeOptions.add(option)
                                                }
                                            }
                                            BaseRepository.saveCache(2, 1, url, gson.toJson(activeOptions))
                                        }
                                        Success(body.mapToDomainModel() as ArrayList<OptionDomainDao>)
                                    }
                                } else if (!TextUtils.isEmpty(apiDao.message)) {
                                    var message = "${apiDao.message}"
                                    if (message.contains(".exception", true) || message.contains(".java", true)) {
                                        message = somethingWentWrongMessage()
                                    }
                                    // Messages naming one specific messaging service are replaced
                                    // by one of two string resources, chosen by whether the text
                                    // contains "number not valid".
                                    if (message.contains("Super WhatsApp", false)) {
                                        message = if (message.contains("number not valid", false)) {
                                            ValdevelApp.applicationContext()
                                                .getString(R.string.error_message_superwa_number_not_found)
                                        } else {
                                            ValdevelApp.applicationContext()
                                                .getString(R.string.error_message_superwa_failed)
                                        }
                                    }
                                    Failure(HttpError(Throwable(message)))
                                } else if (apiDao.errors != null) {
                                    val messages = ArrayList<String>()
                                    for (error in apiDao.errors as List<BaseErrorDao>) {
                                        val errorMessage = error.message
                                        if (errorMessage != null) {
                                            messages.add(errorMessage)
                                        }
                                    }
                                    Failure(HttpError(Throwable(messages.joinToString(", "))))
                                } else {
                                    Failure(HttpError(Throwable(somethingWentWrongMessage())))
                                }
                            } else {
                                Failure(HttpError(Throwable(somethingWentWrongMessage())))
                            }
                        } catch (e: Exception) {
                            Failure(HttpError(Throwable(somethingWentWrongMessage())))
                        }
                    } else if (!request.isSuccessful && request.errorBody() != null) {
                        val raw = request.raw()
                        val error = HttpError(Throwable(raw.message), raw.code)
                        // A 401 logs the user out locally by clearing session and user prefs
                        // before returning the not-logged-in message.
                        if (error.errorCode == 401) {
                            PrefsStore.clearSession()
                            PrefsStore.clearUser()
                            Failure(HttpError(Throwable(notLoggedInMessage())))
                        } else {
                            var message: String? = somethingWentWrongMessage()
                            try {
                                val gson = ValdevelApp.gson
                                // The HttpError is serialized and read back as
                                // BaseErrorResponseDao to reach throwable.detailMessage. If that
                                // fails, the generic message stays.
                                val errorResponse =
                                    gson.fromJson(gson.toJson(error), BaseErrorResponseDao::class.java)
                                if (errorResponse.throwable != null &&
                                    !TextUtils.isEmpty(errorResponse.throwable?.detailMessage)
                                ) {
                                    message = errorResponse.throwable?.detailMessage
                                    if (TextUtils.isEmpty(message) ||
                                        "$message".contains(".exception", true) ||
                                        "$message".contains(".java", true)
                                    ) {
                                        message = somethingWentWrongMessage()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Failure(HttpError(Throwable(message)))
                        }
                    } else {
                        Failure(HttpError(Throwable(somethingWentWrongMessage())))
                    }
                } catch (e: Exception) {
                    // Exceptions from the network call or mapping become a Failure with their
                    // message, or the generic text when the message looks technical. A null
                    // message stays null.
                    val errorMessage = e.message
                    val message = if (
                        (errorMessage ?: "").contains(".exception", true) ||
                        (errorMessage ?: "").contains(".java", true)
                    )
                        somethingWentWrongMessage()
                    else errorMessage
                    Failure(HttpError(Throwable(message)))
                }

                response
            }
        )
    }

    /**
     * Base API url: the stored target url, or the default for the build flavor.
     */
    private fun apiBaseUrl(): String {
        // A non-empty URL stored under URL_TARGET_FENDADOR_API overrides the built-in base URL.
        val targetUrl = PrefsStore.getString("URL_TARGET_FENDADOR_API")
        if (!TextUtils.isEmpty(targetUrl)) {
            return targetUrl
        }
        // FLAVOR is the constant "prod", so the last branch is the one taken.
        return when (FLAVOR) {
            "dev" -> "https://testapi.forms.example/"
            "demo" -> "https://demo.api.forms.example/"
            else -> "https://api.forms.example/"
        }
    }

    companion object {
        // build flavor
        private const val FLAVOR = "prod"
    }
}
