/*
 * Fetches the holiday dates for a category id and builds an eight-day calendar, starting today,
 * for queue booking. The caller supplies a BooleanRef and a day list, and this code fills them as
 * side effects. The flag is set to true and the list gets one entry per day, marked when that date
 * is a holiday. The returned Success wraps the mapped holiday list, not the day list. Error
 * handling follows the comment request: server messages are checked for Java internals, specific
 * WhatsApp errors are mapped to localized strings, a 401 clears the session, and everything else
 * falls back to a generic message.
 */
package quatatec.lite.repository

import data.LoketRepositoryImpl as QuatatecLiteRepositoryImpl
import android.text.TextUtils
import app.network.error.DomainMapper
import app.network.error.ErrorStringIds
import app.network.error.somethingWentWrongMessage
import app.network.error.notLoggedInMessage
import app.result.Failure
import app.result.Success
import app.ticket.network.TicketEndpoints
import app.config.ServiceConfig
import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import prefs.PrefsStore

/**
 * The fetched flag and the days list belong to the caller; invoke writes to them only when the
 * holidays load with non-null data.
 */
class DaysFetchCoroutine(
    private val repository: QuatatecLiteRepositoryImpl,
    private val opdId: Int,
    private val fetched: Ref.BooleanRef,
    private val days: ArrayList<QueueDaysDomainDao>
) {
    /**
     * Unlike the comment request, the network call sits inside the try, so its exceptions become
     * Failures as well.
     */
    suspend operator fun invoke(): Any {
        try {
            // Sends a JSON content type, plus an Authorization header with the CTL-BEARER prefix
            // when a non-empty token is stored.
            val response = repository.apiService.getHolidays(
                TicketEndpoints.holidayByCategoryUrl,
                PrefsStore.getString("USER_TOKEN").let { token ->
                    val map = hashMapOf("Content-Type" to "application/json")
                    if (!TextUtils.isEmpty(token)) {
                        map["Authorization"] = "CTL-BEARER $token"
                    }
                    map
                },
                opdId
            )
            if (response.isSuccessful() && response.body() != null) {
                val dao = response.body() as DomainMapper<*>
                try {
                    // Reads data, message and errors generically by round-tripping the body
                    // through Gson.
                    val baseDao = ValdevelApp.gson.fromJson(
                        ValdevelApp.gson.toJson(dao),
                        BaseApiDao::class.java
                    )
                    baseDao?.let {
                        if (it.data != null) {
                            // Because && binds tighter than ||, this reads as (non-empty and
                            // contains ".exception") or contains ".java".
                            if (!TextUtils.isEmpty(it.message) && ("" + it.message).contains(".exception", true) ||
                                ("" + it.message).contains(".java", true)) {
                                return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                            } else {
                                // The mapped model is treated as a list of date strings that are
                                // compared against the yyyy-MM-dd keys built below.
                                val holiday = dao.mapToDomainModel() as List<String>
                                // Set before the days are added, so the flag stays true even if
                                // building the days then throws.
                                fetched.element = true
                                // Builds the next eight days, starting today
                                (0..7).forEach {
                                    // A fresh Calendar is taken each time and shifted by the
                                    // offset. For example, with offset 3 on a Friday the entry is
                                    // the following Monday.
                                    val calendar = Calendar.getInstance()
                                    calendar.add(Calendar.DATE, it)
                                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day - 1
                                    // indexes a Sunday-first list from 0 to 6.
                                    val day = calendar.get(Calendar.DAY_OF_WEEK)
                                    days.add(QueueDaysDomainDao().also { queueDaysDomainDao ->
                                        queueDaysDomainDao.fullDate = SimpleDateFormat("yyyy-MM-dd", Locale("id", "ID")).format(calendar.time)
                                        // Takes the first three letters of the Indonesian month
                                        // name in upper case, for example "Januari" becomes "JAN".
                                        queueDaysDomainDao.month = SimpleDateFormat("MMMM", Locale("id", "ID")).format(calendar.time).substring(0, 3).uppercase(Locale.ROOT)
                                        queueDaysDomainDao.date = SimpleDateFormat("dd", Locale("id", "ID")).format(calendar.time)
                                        queueDaysDomainDao.days = ServiceConfig.DAYS_SUNDAY_FIRST[day - 1].substring(0, 3).uppercase(Locale.ROOT)
                                        // A date found in the holiday list gets
                                        // TicketEndpoints.priorityLow as its status; every other
                                        // date, and every date when the list is empty, gets 0.
                                        queueDaysDomainDao.status = if (holiday.isNotEmpty()) {
                                            if (holiday.contains(queueDaysDomainDao.fullDate)) {
                                                TicketEndpoints.priorityLow
                                            } else {
                                                0
                                            }
                                        } else {
                                            0
                                        }
                                    })
                                }
                                return Success(dao.mapToDomainModel())
                            }
                        } else {
                            // With null data a non-empty message becomes the failure text, after
                            // the Java-internals filter has been applied.
                            if (!TextUtils.isEmpty(it.message)) {
                                var message = "" + it.message
                                if (message.contains(".exception", true) ||
                                    message.contains(".java", true)) {
                                    message = somethingWentWrongMessage()
                                }
                                // The checks are case-sensitive. A "Super WhatsApp" message
                                // containing "number not valid" gets the number-not-found string,
                                // and any other such message gets the generic WhatsApp failure
                                // string.
                                if (message.contains("Super WhatsApp", false)) {
                                    message =
                                        if (message.contains("number not valid", false)) {
                                            ValdevelApp.getContext().getString(
                                                ErrorStringIds.error_message_superwa_number_not_found)
                                        } else {
                                            ValdevelApp.getContext().getString(
                                                ErrorStringIds.error_message_superwa_failed)
                                        }
                                }
                                return Failure(HttpError(Throwable(message)))
                            } else {
                                // With no message, the non-null error messages are joined. For
                                // example, errors "a" and "b" give "a, b", and an empty list gives
                                // an empty text.
                                if (it.errors != null) {
                                    val errors = it.errors as List<BaseErrorDao>
                                    val stringList = arrayListOf<String>()
                                    errors.forEach { baseErrorDao ->
                                        baseErrorDao.message?.let { message ->
                                            stringList.add(message)
                                        }
                                    }
                                    return Failure(HttpError(Throwable(stringList.joinToString(", "))))
                                }
                            }
                        }
                    }
                    // Reached when the parsed body is null, or when data, message and errors are
                    // all absent.
                    return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                } catch (e: Exception) {
                    return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                }
            } else {
                if (!response.isSuccessful() && response.errorBody() != null) {
                    // Non-2xx handling matches the comment request: a 401 logs the user out, and
                    // any other status uses the reason phrase unless it looks like Java internals.
                    val error = HttpError(Throwable(response.raw().message), response.raw().code)
                    when (error.errorCode) {
                        401 -> {
                            PrefsStore.clearData()
                            PrefsStore.clearSession()
                            return Failure(HttpError(Throwable(notLoggedInMessage())))
                        }
                        else -> {
                            var message: String? = somethingWentWrongMessage()
                            try {
                                val baseErrorResponseDao = ValdevelApp.gson.fromJson(
                                    ValdevelApp.gson.toJson(error),
                                    BaseErrorResponseDao::class.java
                                )
                                baseErrorResponseDao.throwable?.let {
                                    if (!TextUtils.isEmpty(it.detailMessage)) {
                                        message = it.detailMessage
                                        if (TextUtils.isEmpty(message) || ("" + message).contains(".exception", true) ||
                                            ("" + message).contains(".java", true)) {
                                            message = somethingWentWrongMessage()
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return Failure(HttpError(Throwable(message)))
                        }
                    }
                } else {
                    // Covers a successful response with a null body, and an error response without
                    // an error body.
                    return Failure(HttpError(Throwable(somethingWentWrongMessage())))
                }
            }
        } catch (e: Exception) {
            var message = e.message
            if (("" + message).contains(".exception", true) ||
                ("" + message).contains(".java", true)) {
                message = somethingWentWrongMessage()
            }
            return Failure(HttpError(Throwable(message)))
        }
    }
}
