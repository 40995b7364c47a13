/*
 * Bridges a Retrofit callback to a continuation for nullable body types. A 2xx response resumes
 * with its body, which may be null. A non-2xx status resumes with HttpException, and a transport
 * failure resumes with the thrown error.
 */
package app.network.coroutines

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class ResultContinuationCallback(
        private val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val continuation = continuation
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
