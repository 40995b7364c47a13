/*
 * Returns whatever TaxObjectDomainDao the shared Ref.ObjectRef holds at call time, wrapped in
 * Success, so later writes to the ref are seen; scope is unused.
 */
package app.tax.repository

import app.result.Result
import app.result.Success
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Kembalikan detail objek non-PBB yang sudah diambil. */
class CallSolmeDorDetailAction(
    private val taxObjectRef: Ref.ObjectRef<TaxObjectDomainDao>
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ): Result<TaxObjectDomainDao?> {
        return Success(taxObjectRef.element)
    }
}
