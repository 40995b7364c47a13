/*
 * Cancels the wrapped Retrofit call whenever invoked, ignoring the cause it receives.
 */
package app.network.coroutines

import retrofit2.Call

internal class CallCancelOnCompletionHandler(
        private val call: Call<*>
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
