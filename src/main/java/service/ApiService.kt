/*
 * Retrofit contract for the taxpayer API's blog, operating-hour, local-government and region
 * calls. No method has a fixed path. Each one takes its full address through @Url and its headers
 * through @HeaderMap, so the caller picks the host and the authorization for every call. Every
 * reply comes back as a raw Response wrapping BaseApiDao, and the caller checks the status and
 * unwraps the data.
 */
package service

import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_utils.data.BlogCategoryDomainDao
import com.valdevel.domain_utils.data.BlogDomainDao
import com.valdevel.domain_utils.data.KecamatanDomainDao
import com.valdevel.domain_utils.data.KelurahanDomainDao
import com.valdevel.domain_utils.data.OperationHourDomainDao
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Reference data of the taxpayer API: blog posts and their categories, service hours, local governments and regions.
 */
interface ApiService {

    /**
     * Query values are sent as decimal text, for example status=1&limit=10&kabupatenKotaId=5.
     */
    @GET
    suspend fun getBlogs(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("status") status: Int,
        @Query("limit") limit: Int,
        @Query("kabupatenKotaId") kabupatenKotaId: Int
    ): Response<BaseApiDao<List<BlogDomainDao>>>

    @GET
    suspend fun getBlogCategories(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<BaseApiDao<List<BlogCategoryDomainDao>>>

    @Multipart
    @POST
    suspend fun createBlog(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part parts: List<MultipartBody.Part>
    ): Response<BaseApiDao<BlogDomainDao>>

    /**
     * The body is built the same way as for createBlog but sent with PUT, so the blog id must
     * already be in the address.
     */
    @Multipart
    @PUT
    suspend fun updateBlog(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part parts: List<MultipartBody.Part>
    ): Response<BaseApiDao<BlogDomainDao>>

    @GET
    suspend fun getOperationHours(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("ticketcategoryid") ticketCategoryId: Int
    ): Response<BaseApiDao<List<OperationHourDomainDao>>>

    /**
     * The filter string is sent unchanged as the filter query.
     */
    @GET
    suspend fun getLocalGovts(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("filter") filter: String
    ): Response<BaseApiDao<List<LocalGovtDomainDao>>>

    @GET
    suspend fun getKecamatans(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<BaseApiDao<List<KecamatanDomainDao>>>

    @GET
    suspend fun getKelurahans(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<BaseApiDao<List<KelurahanDomainDao>>>
}
