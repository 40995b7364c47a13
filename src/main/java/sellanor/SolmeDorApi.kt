/*
 * Declares the Retrofit calls for SolmeDor reporting: Jenis lookups, user reporting data, tax
 * objects and attachments, report and PBB request creation, multipart uploads, verification checks
 * and a delete. Every method takes its endpoint through @Url and its headers through @HeaderMap,
 * so both are chosen per call. All calls suspend and return the raw Response, so the caller must
 * check non-2xx statuses and empty bodies.
 */
package sellanor

import com.valdevel.component_base_network.response.BooleanResponse
import com.valdevel.component_base_network.response.StringResponse
import com.valdevel.data_tax_quatatec.networking.response.CheckVerifSolmeDorResponse
import com.valdevel.data_tax_quatatec.networking.response.JenisKeputusanResponse
import com.valdevel.data_tax_quatatec.networking.response.JenisPelayananResponse
import com.valdevel.data_tax_quatatec.networking.response.ListSolmeDorReportResponse
import com.valdevel.data_tax_quatatec.networking.response.SolmeDorReportResponse
import com.valdevel.data_tax_quatatec.networking.response.PbbRequestServiceResponse
import com.valdevel.data_tax_quatatec.networking.response.TaxAttachmentResponse
import com.valdevel.data_tax_quatatec.networking.response.TaxObjectsResponse
import com.valdevel.data_tax_quatatec.networking.response.UserPelaporanSolmeDorResponse
import okhttp3.RequestBody
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface SolmeDorApi {
    /**
     * pageSize is sent as page[size] and filter as one filter[] value. getJenisKeputusan below
     * takes the same pair.
     */
    @GET
    suspend fun getJenisPelayanan(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("page[size]") pageSize: Int,
        @Query("filter[]") filter: String
    ): Response<JenisPelayananResponse>

    @GET
    suspend fun getJenisKeputusan(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("page[size]") pageSize: Int,
        @Query("filter[]") filter: String
    ): Response<JenisKeputusanResponse>

    /**
     * This GET and the following POST both yield UserPelaporanSolmeDorResponse. The POST body is a
     * ready RequestBody whose media type the caller sets.
     */
    @GET
    suspend fun getUserPelaporanSolmeDor(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("include") include: String
    ): Response<UserPelaporanSolmeDorResponse>

    @POST
    suspend fun postUserPelaporanSolmeDor(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Body body: RequestBody
    ): Response<UserPelaporanSolmeDorResponse>

    @GET
    suspend fun getTaxObjectsAll(
        @Url path: String,
        @HeaderMap fields: Map<String, String>
    ): Response<TaxObjectsResponse>

    /**
     * Unlike getTaxAttachments below, this sends no filter or paging parameters.
     */
    @GET
    suspend fun getTaxAttachmentsAll(
        @Url path: String,
        @HeaderMap fields: Map<String, String>
    ): Response<TaxAttachmentResponse>

    /**
     * Adds page[number] to page[size], so the caller steps through results one page at a time.
     */
    @GET
    suspend fun getTaxAttachments(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("filter[]") filter: String,
        @Query("page[number]") pageNumber: Int,
        @Query("page[size]") pageSize: Int
    ): Response<TaxAttachmentResponse>

    /**
     * postSolmeDorReport and submitSolmeDorReport share their signature and response type. At the
     * HTTP level, only the path the caller passes tells them apart.
     */
    @POST
    suspend fun postSolmeDorReport(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Body body: RequestBody
    ): Response<SolmeDorReportResponse>

    /**
     * Both arguments use the key include[], so Retrofit repeats it in argument order, as in
     * include[]=a&include[]=b.
     */
    @GET
    suspend fun getSolmeDorReport(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("include[]") taxobject: String,
        @Query("include[]") taxuserpay: String
    ): Response<SolmeDorReportResponse>

    /**
     * Sends no body; the path alone names what to delete, and the answer is a BooleanResponse.
     */
    @DELETE
    suspend fun deleteRequest(
        @Url path: String,
        @HeaderMap fields: Map<String, String>
    ): Response<BooleanResponse>

    @POST
    suspend fun postPbbRequest(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Body body: RequestBody
    ): Response<PbbRequestServiceResponse>

    /**
     * Like getSolmeDorReport, both values go out under the repeated include[] key.
     */
    @GET
    suspend fun getPbbRequestService(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("include[]") taxobject: String,
        @Query("include[]") taxattachment: String
    ): Response<PbbRequestServiceResponse>

    @Multipart
    @POST
    suspend fun uploadStringDocument(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Part media: MultipartBody.Part
    ): Response<StringResponse>

    /**
     * Uses the same multipart form as uploadStringDocument. At the HTTP level the two differ only
     * by the path passed in.
     */
    @Multipart
    @POST
    suspend fun uploadStringAttachment(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Part media: MultipartBody.Part
    ): Response<StringResponse>

    @GET
    suspend fun getCheckVerifSolmeDor(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("filter[]") filter: String
    ): Response<CheckVerifSolmeDorResponse>

    @POST
    suspend fun submitSolmeDorReport(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Body body: RequestBody
    ): Response<SolmeDorReportResponse>

    /**
     * Sends page[size] but no page[number].
     */
    @GET
    suspend fun getSolmeDorReportList(
        @Url path: String,
        @HeaderMap fields: Map<String, String>,
        @Query("page[size]") pageSize: Int
    ): Response<ListSolmeDorReportResponse>
}
