/*
 * Retrofit GET whose full target comes from endpointPath at call time, with caller-supplied
 * headers. The Response wrapper leaves HTTP status checks to the caller.
 */
package data.network

import com.valdevel.data_form_builder.networking.response.AreaFormBuilderResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface AreaFormBuilderApi {
    @GET
    suspend fun fetchAreaForm(
        @Url endpointPath: String,
        @HeaderMap params: Map<String, String>
    ): Response<AreaFormBuilderResponse>
}
