/*
 * Holds the state needed to resume a suspended call to repository.callCategoryByKabKota. On
 * resumption it stores the result and calls that method again, passing itself as the continuation.
 */
package quatatec.lite.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CallCategoryByKabKotaContinuation(
    val repository: QuatatecLiteRepositoryImpl,
    completion: Continuation<CallCategoryByKabKotaContinuation>?
) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit of label and keeps its lower bits before calling the method again.
        label = label or Integer.MIN_VALUE
        return repository.callCategoryByKabKota(0, null, false, null, this)
    }
}
