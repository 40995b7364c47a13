/*
 * Returns `Success(true)` without doing any work; `invoke` ignores its scope and runs this on a
 * fresh instance.
 */
package quatatec.lite.repository

import app.result.Success
import kotlinx.coroutines.CoroutineScope

class SaveDraftResultContinuation : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        return SaveDraftResultContinuation().invokeSuspend(Result.success(Unit))
    }

    fun invokeSuspend(result: Result<Any?>): Any = Success(true)

}
