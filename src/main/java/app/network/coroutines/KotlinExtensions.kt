package app.network.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends and resumes the caller with the exception from a task on the default dispatcher.
internal suspend fun suspendAndThrow(e: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> {
        Dispatchers.Default.dispatch(it.context) {
            it.intercepted().resumeWithException(e)
        }
        // The caller waits here; the task resumes it through intercepted(), so the exception
        // surfaces on the caller's own dispatcher.
        COROUTINE_SUSPENDED
    }
}
