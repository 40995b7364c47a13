/*
 * Resumes a suspended coroutine when a Play services Task completes: an exception resumes it with
 * that exception, a cancelled task cancels it, and otherwise it resumes with the task's result.
 */
package task.bridge

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TaskContinuationListener<TResult>(private val continuation: CancellableContinuation<Any?>)
    : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        val e = task.exception
        if (e == null) {
            if (task.isCanceled) {
                // Passing null cancels the continuation with no specific cause.
                continuation.cancel(null)
            } else {
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(e)
        }
    }
}
