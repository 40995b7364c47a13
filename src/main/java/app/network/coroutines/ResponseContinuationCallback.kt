/*
 * Bridges a Retrofit callback to a continuation that wants the raw Response. Every response,
 * including non-2xx statuses, resumes normally, and only onFailure resumes with an exception.
 */
package app.network.coroutines

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResponseContinuationCallback(
        private val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
