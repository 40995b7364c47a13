/*
 * Always yields a Failure carrying an HttpError whose Throwable holds dataNotFoundMessage(); it
 * never returns data, and the scope argument is not used.
 */
package app.tax.repository

import app.network.error.dataNotFoundMessage
import app.result.Failure
import app.result.Result
import com.valdevel.component_base_domain.HttpError
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import kotlinx.coroutines.CoroutineScope

/** Detail objek non-PBB tidak ditemukan. */
class CallSolmeDorDetailFailure {
    suspend operator fun invoke(
        scope: CoroutineScope
    ): Result<TaxObjectDomainDao?> {
        return Failure(HttpError(Throwable(dataNotFoundMessage())))
    }
}
