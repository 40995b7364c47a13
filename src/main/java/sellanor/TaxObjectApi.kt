/*
 * Declares Retrofit lookups of tax objects under combinations of filter[] values, plus a POST
 * answered with a BooleanResponse. The caller passes the URL and headers on every call and gets
 * the raw Response back.
 */
package sellanor

import com.valdevel.component_base_network.response.BooleanResponse
import com.valdevel.data_tax_quatatec.networking.response.TaxObjectsResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface TaxObjectApi {
    /**
     * Two arguments share filter[], so the query carries it twice, in argument order.
     */
    @GET
    suspend fun getTaxObjects(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("filter[]") filterIsTaxPayer: String,
        @Query("filter[]") filterValidate: String
    ): Response<TaxObjectsResponse>

    /**
     * Sends three filter[] values plus page[size], e.g.
     * filter[]=a&filter[]=b&filter[]=c&page[size]=20.
     */
    @GET
    suspend fun getTaxObjectsPaged(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("filter[]") filterIsTaxPayer: String,
        @Query("filter[]") filterValidate: String,
        @Query("filter[]") filterType: String,
        @Query("page[size]") pageSize: Int
    ): Response<TaxObjectsResponse>

    @GET
    suspend fun getTaxObjectsFiltered(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("filter[]") filterIsTaxPayer: String,
        @Query("filter[]") filterSubtype: String
    ): Response<TaxObjectsResponse>

    /**
     * The body is sent as given, with its media type taken from the RequestBody.
     */
    @POST
    suspend fun postBooleanRequest(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Body body: RequestBody
    ): Response<BooleanResponse>
}
