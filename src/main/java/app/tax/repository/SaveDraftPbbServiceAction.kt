package app.tax.repository

import app.result.Result
import app.result.Success
import kotlinx.coroutines.CoroutineScope

/** Simpan draft layanan PBB: selalu berhasil. */
class SaveDraftPbbServiceAction {
    /**
     * Nothing is stored; the scope is unused and the result is always true.
     */
    suspend operator fun invoke(
        scope: CoroutineScope
    ): Result<Boolean> {
        return Success(true)
    }
}
