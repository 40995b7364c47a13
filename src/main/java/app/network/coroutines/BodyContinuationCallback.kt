/*
 * Bridges a Retrofit callback to a cancellable coroutine continuation for calls whose body type is
 * non-null. A successful response resumes with its body. A successful response with a null body
 * resumes with a KotlinNullPointerException that names the declaring service method. An
 * unsuccessful status resumes with HttpException, and a transport failure resumes with the thrown
 * error.
 */
package app.network.coroutines

import kotlin.KotlinNullPointerException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

internal class BodyContinuationCallback(
        private val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                // The method comes from the Invocation tag that Retrofit attaches to requests it
                // builds; the !! throws here if that tag is absent.
                val tracker = call.request().tag(Invocation::class.java)!!.method()
                val t = 
                    KotlinNullPointerException(
                            "Response from " + tracker.declaringClass.name + '.' + tracker.name + 
                                    " was null but response body type was declared as non-null")
                continuation.resumeWithException(t)
            } else {
                continuation.resume(body)
            }
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
