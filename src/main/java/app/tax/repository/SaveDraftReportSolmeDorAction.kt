/*
 * Returns Success(true) on every call without saving anything or using the given scope.
 */
package app.tax.repository

import app.result.Result
import app.result.Success
import kotlinx.coroutines.CoroutineScope

/** Simpan draft laporan non-PBB: selalu berhasil. */
class SaveDraftReportSolmeDorAction {
    suspend operator fun invoke(
        scope: CoroutineScope
    ): Result<Boolean> {
        return Success(true)
    }
}
