/*
 * Requests an OTP for a phone number and reduces the HTTP response to a Result<Boolean>. invoke
 * calls the API, hands a successful non-null body to parseBody and a failed response with an error
 * body to parseError, and turns any other outcome or a caught exception into a Failure. On most
 * paths, a message containing ".exception" or ".java" in any letter case is replaced by the
 * generic something-went-wrong text.
 */
package data.user.repository

import android.text.TextUtils
import prefs.PrefsStore
import app.endpoint.ApiEndpoints
import app.network.error.DomainMapper
import app.network.error.ErrorStringIds
import app.network.error.notLoggedInMessage
import app.network.error.somethingWentWrongMessage
import app.result.Failure
import app.result.Result
import app.result.Success
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.component_base_network.baseDao.BaseErrorDao
import com.valdevel.component_base_network.baseDao.BaseErrorResponseDao
import com.valdevel.core.ValdevelApp
import okhttp3.Response

internal class CallRequestOtpDataFetch (
  private val repository: MembershipRepositoryImpl,
  private val phone: String,
  private val params: HashMap<String, String>,
  private val type: Int
) {

  suspend operator fun invoke(): Result<Boolean> {

    // The request runs before the try block, so an exception thrown by requestOtp reaches the
    // caller instead of becoming a Failure.
    val response = repository.api.requestOtp(ApiEndpoints.otpRequestUrl + phone, params, type)

    try {
      if (response.isSuccessful) {
        val domainMapper = response.body()
        if (domainMapper != null) {
          return parseBody(domainMapper)
        }
      }

      // A successful response with a null body skips both branches and ends in the generic Failure
      // at the bottom.
      if (!response.isSuccessful && response.errorBody() != null) {
        return parseError(response.raw())
      }
    } catch (ex: Exception) {

      var exceptionMessage = ex.message
      // Concatenation turns a null message into the text "null", so the checks cannot throw; when
      // nothing matches, the original and possibly null message is kept.
      if (("" + exceptionMessage).contains(".exception", true)
        || ("" + exceptionMessage).contains(".java", true)) {
        exceptionMessage = somethingWentWrongMessage()
      }

      return Failure(HttpError(throwable = Throwable(exceptionMessage)))
    }

    return Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
  }

  private fun parseBody(domainMapper: DomainMapper<*>): Result<Boolean> {

    try {

      // Round-trips the mapper through Gson JSON to read it as BaseApiDao, whose data, message and
      // errors fields choose the branch below.
      val baseResponseDao = ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(domainMapper), BaseApiDao::class.java)
      if (baseResponseDao == null) {
        return Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
      }
      baseResponseDao.let { responseDao ->
        val message: String
        // success
        if (responseDao.data != null) {
          if (!TextUtils.isEmpty(responseDao.message) && (("" + responseDao.message).contains(".exception", true) || ("" + responseDao.message).contains(".java", true))) {
            return Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
          }
          // If the mapped value is not a Boolean, the cast throws and the catch below returns the
          // generic failure.
          domainMapper.mapToDomainModel() as Boolean
          return Success(domainMapper.mapToDomainModel() as Boolean)
        }
        // error
        else if (!TextUtils.isEmpty(responseDao.message)) {
          message = "" + responseDao.message
          var error = message
          if (message.contains(".exception", true)
            ||
            message.contains(".java", true)
          ) {
            error = somethingWentWrongMessage()
          }

          // The match is case-sensitive: a message with this phrase plus "number not valid"
          // becomes the not-found string, and any other message with it becomes the failed string.
          if (error.contains("Super WhatsApp", false)) {

            error = if (error.contains("number not valid", false)) {
              ValdevelApp.getAppContext().getString(ErrorStringIds.error_message_superwa_number_not_found)
            } else
              ValdevelApp.getAppContext().getString(ErrorStringIds.error_message_superwa_failed)
          }
          return Failure(HttpError(throwable = Throwable(error)))
        }
        // error list
        else if (responseDao.errors != null) {
          val errorMessages = ArrayList<String?>()
          // Null messages are skipped and the rest are joined with commas, e.g. ["a", null, "b"]
          // gives "a, b"; an empty list gives an empty message.
          for (errorDao in responseDao.errors as List<BaseErrorDao>) {
            val errorMessage = errorDao.message
            if (errorMessage != null) {
              errorMessages.add(errorMessage)
            }
          }
          return Failure(HttpError(throwable = Throwable(errorMessages.joinToString(", "))))
        }
        // nothing
        else {
          return Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
        }
      }

    } catch (ex: Exception) {

      return Failure(HttpError(throwable = Throwable(somethingWentWrongMessage())))
    }
    
  }

  private fun parseError(rawResponse: Response): Result<Boolean> {

    var error: String? = somethingWentWrongMessage()
    
    var httpError = HttpError(throwable = Throwable(rawResponse.message), errorCode = rawResponse.code)
    
    // A 401 clears stored preferences and logs out before reporting not-logged-in, and the error
    // body is never parsed.
    if (httpError.errorCode == 401) {
  PrefsStore.clear()
  PrefsStore.logout()
return Failure(HttpError(throwable = Throwable(notLoggedInMessage())))
}

    try {

      // Serializes the HttpError and reads it back as BaseErrorResponseDao to reach the
      // throwable's detailMessage, which holds rawResponse.message from above.
      val baseErrorResponseDao = ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(httpError), BaseErrorResponseDao::class.java)
      if (baseErrorResponseDao.throwable?.detailMessage != null && !TextUtils.isEmpty(baseErrorResponseDao.throwable?.detailMessage)) {
        error = baseErrorResponseDao.throwable?.detailMessage
        if (TextUtils.isEmpty(error) || ("" + error).contains(".exception", true) || ("" + error).contains(".java", true)) {

          error = somethingWentWrongMessage()
        }
      }
    } catch (ex : Exception) {

      // A conversion failure is only printed, so error keeps the generic text.
      ex.printStackTrace()
    }

    return Failure(HttpError(throwable = Throwable(error)))
    
  }
  
}
