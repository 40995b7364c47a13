/*
 * Declares the ticket service's HTTP calls for Retrofit. Each call takes its full endpoint as
 * @Url, and every call except uploadSnapstrukOcr also takes a per-call header map, so base URL and
 * headers come from the caller. All calls suspend and return retrofit2.Response. This means HTTP
 * error statuses arrive as a Response that must be checked with isSuccessful rather than thrown.
 */
package data.remote

import co.id.valdevel.data_garrodor.networking.response.CategoryByKabKotaResponse
import co.id.valdevel.data_garrodor.networking.response.CommentsResponse
import co.id.valdevel.data_garrodor.networking.response.CreateTicketResponse
import co.id.valdevel.data_garrodor.networking.response.FormBuilderAttachmentResponse
import co.id.valdevel.data_garrodor.networking.response.HolidaysResponse
import co.id.valdevel.data_garrodor.networking.response.MessageBooleanResponse
import co.id.valdevel.data_garrodor.networking.response.NotificationResponse
import co.id.valdevel.data_garrodor.networking.response.OpdResponse
import co.id.valdevel.data_garrodor.networking.response.QueueSessionResponse
import co.id.valdevel.data_garrodor.networking.response.TicketHistoryResponse
import co.id.valdevel.data_garrodor.networking.response.TicketsResponse
import co.lorrevan.PublicSearchTicketResponse
import co.lorrevan.SnapstrukOCRResponse
import co.lorrevan.TicketResponse
import com.valdevel.component_base_network.response.BooleanResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface TicketApi {

  /**
   * ticketNumber is URL-encoded by Retrofit and appended to the given URL as a query parameter.
   */
  @GET
  suspend fun searchPublicTicket(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Query("ticketNumber") ticketNumber: String
  ): Response<PublicSearchTicketResponse>

  @GET
  suspend fun getTicket(
      @Url url: String,
      @HeaderMap headers: Map<String, String>
  ): Response<TicketResponse>

  /**
   * category and opdId both go out under the same key filter[], category first, followed by date.
   */
  @GET
  suspend fun getQueueSessions(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Query("filter[]") category: String,
      @Query("filter[]") opdId: String,
      @Query("date") date: String
  ): Response<QueueSessionResponse>

  /**
   * ticketCategoryId is sent as an integer query parameter.
   */
  @GET
  suspend fun getHolidays(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Query("ticketCategoryId") ticketCategoryId: Int
  ): Response<HolidaysResponse>

  @GET
  suspend fun getCategoriesByKabKota(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Query("opd_id") opdId: Int?,
      @Query("citizen") citizen: Int?,
      @Query("filter_pemda") filterPemda: Int?,
      @Query("is_non_expired") isNonExpired: Boolean,
      @Query("jenis_pendaftaran_layanan") jenisPendaftaranLayanan: Int?,
      @Query("filter_buat_permohonan") filterBuatPermohonan: Int?
  ): Response<CategoryByKabKotaResponse>

  /**
   * The page argument is sent under the name offset, and citizen is omitted when null.
   */
  @GET
  suspend fun getComments(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Query("offset") page: Int,
      @Query("limit") limit: Int,
      @Query("citizen") citizen: Int?
  ): Response<CommentsResponse>

  /**
   * Each PartMap entry becomes a part named by its key. The file parts are added as built and
   * carry their own names, so an empty list sends only the map parts.
   */
  @Multipart
  @POST
  suspend fun createTicket(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @PartMap params: HashMap<String, RequestBody>,
      @Part file: List<MultipartBody.Part>
  ): Response<CreateTicketResponse>

  /**
   * Each filters entry becomes one query parameter, and an empty map adds none.
   */
  @GET
  suspend fun getTickets(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @QueryMap filters: Map<String, String>
  ): Response<TicketsResponse>

  /**
   * offset and limit are passed straight through as query parameters for paging.
   */
  @GET
  suspend fun getNotifications(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Query("offset") offset: Int,
      @Query("limit") limit: Int
  ): Response<NotificationResponse>

  @GET
  suspend fun getFormBuilderAttachments(
      @Url url: String,
      @HeaderMap headers: Map<String, String>
  ): Response<FormBuilderAttachmentResponse>

  /**
   * Has the same multipart shape as createTicket, but the result is a MessageBooleanResponse.
   */
  @Multipart
  @POST
  suspend fun createTicketMessage(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @PartMap params: HashMap<String, RequestBody>,
      @Part file: List<MultipartBody.Part>
  ): Response<MessageBooleanResponse>

  /**
   * Retrofit sends a RequestBody unchanged with its own media type, without a converter, so the
   * caller sets the JSON content type.
   */
  @PUT
  suspend fun updateTicket(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Body jsonData: RequestBody
  ): Response<MessageBooleanResponse>

  /**
   * This is the only call with no header map, and its single file part carries its own name.
   */
  @Multipart
  @POST
  suspend fun uploadSnapstrukOcr(
      @Url url: String,
      @Part file: MultipartBody.Part
  ): Response<SnapstrukOCRResponse>

  /**
   * idTicket is sent as the ticket_id query parameter.
   */
  @GET
  suspend fun getTicketHistory(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Query("ticket_id") idTicket: Int
  ): Response<TicketHistoryResponse>

  @FormUrlEncoded
  @POST
  suspend fun submitTicketForm(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Field("ticket_id") ticketId: Int
  ): Response<MessageBooleanResponse>

  /**
   * The parameter called ticketId is sent as the notification_id form field.
   */
  @FormUrlEncoded
  @POST
  suspend fun markNotificationRead(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Field("notification_id") ticketId: Int
  ): Response<BooleanResponse>

  /**
   * Sends the same ticket_id form field as submitTicketForm, but the reply is a BooleanResponse.
   */
  @FormUrlEncoded
  @POST
  suspend fun confirmTicket(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Field("ticket_id") ticketId: Int
  ): Response<BooleanResponse>

  /**
   * category is sent as tahun and opdId as active_opd.
   */
  @GET
  suspend fun getOpd(
      @Url url: String,
      @HeaderMap headers: Map<String, String>,
      @Query("tahun") category: Int,
      @Query("active_opd") opdId: Int
  ): Response<OpdResponse>
}
