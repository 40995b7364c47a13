/*
 * Always returns a Failure holding an HttpError with the data-not-found message, and
 * coroutineScope adds no concurrent work.
 */
package app.tax.repository

import app.network.error.dataNotFoundMessage
import app.result.Failure
import com.valdevel.component_base_domain.HttpError
import kotlinx.coroutines.coroutineScope

class CallDraftPbbServiceByIdError {
        suspend operator fun invoke(): Any = coroutineScope {
            val exception = HttpError(Throwable(dataNotFoundMessage()))
            return@coroutineScope Failure(exception)
    }
}
