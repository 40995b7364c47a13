/*
 * Implements ReferenceDataService by calling ApiService and turning each raw reply into a Result.
 * Every public call runs inside executeIfConnected from BaseRepository. It builds its address from
 * ServiceConfig, or from h1_2.w() plus a path, attaches headers() and hands the reply to unwrap.
 * Blog create and update share blogFields and blogParts, so both send the same multipart body.
 */
package tax.repository

import android.text.TextUtils
import app.config.ServiceConfig
import androidx.datastore.preferences.protobuf.h1_2
import app.network.error.BaseRepository
import app.network.error.dataNotFoundMessage
import app.network.error.notLoggedInMessage
import app.remote2.ReferenceDataService
import app.result.Failure
import app.result.Result
import app.result.Success
import com.valdevel.component_base_domain.HttpError
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_utils.data.BlogCategoryDomainDao
import com.valdevel.domain_utils.data.BlogDomainDao
import com.valdevel.domain_utils.data.KecamatanDomainDao
import com.valdevel.domain_utils.data.KelurahanDomainDao
import com.valdevel.domain_utils.data.OperationHourDomainDao
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import prefs.PrefsStore
import retrofit2.Response
import service.ApiService
import java.io.File

/**
 * ReferenceDataService over the taxpayer API: each call answers Success(data), or Failure with the server's first
 * error message (not logged in on 401), or NoConnection when offline.
 */
class TaxUtilsRepositoryImpl(private val apiService: ApiService) : BaseRepository(), ReferenceDataService {

    /**
     * The token is read on every call, so a token saved or cleared after construction takes effect
     * on the next request. A missing or empty token sends no Authorization header.
     */
    private fun headers(): Map<String, String> {
        val token = PrefsStore.getString("USER_TOKEN")
        return if (TextUtils.isEmpty(token)) emptyMap() else mapOf("Authorization" to "CTL-BEARER $token")
    }

    /**
     * A reply counts as success only when it is 2xx and carries non-null data, so a 2xx reply with
     * null data becomes a failure.
     */
    private fun <T : Any> unwrap(response: Response<BaseApiDao<T>>): Result<T> {
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && data != null) return Success(data)
        if (response.code() == 401) return Failure(HttpError(Throwable(notLoggedInMessage())))
        // The message comes from the first entry of errors, then the top-level message, then the
        // not-found text. Retrofit leaves body() null for a non-2xx reply, so such replies (other
        // than 401) end with the not-found text. A 2xx body with null data and errors [{message:
        // X}] gives Failure(X).
        val message = body?.errors?.firstOrNull()?.message ?: body?.message
        return Failure(HttpError(Throwable(if (TextUtils.isEmpty(message)) dataNotFoundMessage() else message)))
    }

    override suspend fun fetchBlogs(status: Int, limit: Int, kabupatenKotaId: Int, refresh: Boolean) =
        executeIfConnected { unwrap(apiService.getBlogs(ServiceConfig.TAXPAYER_BLOG_URL, headers(), status, limit, kabupatenKotaId)) }

    override suspend fun fetchBlogCategories() =
        executeIfConnected { unwrap(apiService.getBlogCategories(ServiceConfig.BLOG_CATEGORY_URL, headers())) }

    override suspend fun createBlogPost(
        categoryId: Int, title: String, content: String, tags: ArrayList<String>, status: Int, thumbnail: String
    ) = executeIfConnected {
        unwrap(apiService.createBlog(ServiceConfig.TAXPAYER_BLOG_URL, headers(), blogFields(categoryId, title, content, status), blogParts(tags, thumbnail)))
    }

    override suspend fun fetchBlogDetail(
        blogId: Int, categoryId: Int, title: String, content: String, tags: ArrayList<String>, status: Int, thumbnail: String
    ) = executeIfConnected {
        // Updates by PUT to the blog address plus the id; for example, blogId 7 gives
        // TAXPAYER_BLOG_URL/7.
        unwrap(apiService.updateBlog(ServiceConfig.TAXPAYER_BLOG_URL + "/" + blogId, headers(), blogFields(categoryId, title, content, status), blogParts(tags, thumbnail)))
    }

    private fun blogFields(categoryId: Int, title: String, content: String, status: Int): Map<String, RequestBody> {
        // Every field goes as a text/plain part, with the integers written as decimal text.
        val text = "text/plain".toMediaTypeOrNull()
        return mapOf(
            "categoryId" to "$categoryId".toRequestBody(text), "title" to title.toRequestBody(text),
            "content" to content.toRequestBody(text), "status" to "$status".toRequestBody(text)
        )
    }

    // Tags go as tags[]; a picked file goes as the thumbnail file, a path the server gave back as the thumbnail text.
    private fun blogParts(tags: ArrayList<String>, thumbnail: String): List<MultipartBody.Part> {
        // Each tag becomes its own tags[] part, in list order. For tags [a, b] and an existing
        // photo.jpg, the body holds tags[]=a, tags[]=b and the thumbnail file.
        val parts = tags.map { MultipartBody.Part.createFormData("tags[]", it) }.toMutableList()
        // isFile is false for a missing path or a directory, so such a value is sent as a text
        // field instead of a file.
        val file = File(thumbnail)
        parts.add(
            if (file.isFile) MultipartBody.Part.createFormData("thumbnail", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            else MultipartBody.Part.createFormData("thumbnail", thumbnail)
        )
        return parts
    }

    override suspend fun fetchOperationHours(ticketCategoryId: Int) = executeIfConnected {
        unwrap(apiService.getOperationHours(h1_2.w() + ServiceConfig.SCHEDULE_SERVICE_PATH, headers(), ticketCategoryId))
    }

    override suspend fun fetchLocalGovts(refresh: Boolean, filter: String) =
        executeIfConnected { unwrap(apiService.getLocalGovts(ServiceConfig.KABUPATEN_KOTAS_URL, headers(), filter)) }

    override suspend fun fetchKelurahan(kecamatanId: Int, zipCode: String?) = executeIfConnected {
        // The id is written into the path; for example, kecamatanId 12 gives an address ending in
        // kecamatans/12/kelurahans.
        unwrap(apiService.getKelurahans(h1_2.w() + "references/regions/kecamatans/$kecamatanId/kelurahans", headers()))
    }

    override suspend fun fetchKecamatan(localGovtId: Int) = executeIfConnected {
        unwrap(apiService.getKecamatans(h1_2.w() + "references/regions/kabupaten-kotas/$localGovtId/kecamatans", headers()))
    }
}
