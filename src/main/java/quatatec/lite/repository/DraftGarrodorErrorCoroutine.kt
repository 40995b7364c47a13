/*
 * Each call returns a Failure carrying an HttpError with the data-not-found message.
 */
package quatatec.lite.repository

import base.dataNotFoundMessage
import app.result.Failure
import com.valdevel.component_base_domain.HttpError

class DraftGarrodorErrorCoroutine {
    operator fun invoke(): Any =
        Failure(HttpError(Throwable(dataNotFoundMessage())))
}
