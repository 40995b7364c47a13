/*
 * Fetches a verification result for the query through model.config and maps it onto
 * model.verifResult. Success carries the data and failure carries the HTTP error's throwable. No
 * connection is handed to a separate helper along with the same field.
 */
package cydalia.support

import androidx.datastore.preferences.protobuf.h1_2
import callbacks.Failure
import callbacks.Success
import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaViewModel

suspend fun checkVerifSolmeDorReportCoroutine(model: CydaLiaViewModel, query: String) {
    android.support.v4.media.a_2.k(model.verifResult)
    h1_2.n()
    when (val result = model.config.fetchCheckVerifSolmeDor(query)) {
        is app.result.Success -> model.verifResult.value = Success(result.data)
        is app.result.Failure -> model.verifResult.value = Failure(result.httpError.throwable)
        is app.result.NoConnection -> android.support.v4.media.b_2.n(model.verifResult)
    }
}
