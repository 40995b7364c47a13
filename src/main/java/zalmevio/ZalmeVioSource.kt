/*
 * Declares suspend calls for regional reference data (local governments, kecamatan, kelurahan,
 * operation hours) and for blog posts and categories. Each call wraps its payload in Result, so
 * callers receive success or failure as a value.
 */
package zalmevio

import app.result.Result
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_utils.data.BlogCategoryDomainDao
import com.valdevel.domain_utils.data.BlogDomainDao
import com.valdevel.domain_utils.data.KecamatanDomainDao
import com.valdevel.domain_utils.data.KelurahanDomainDao
import com.valdevel.domain_utils.data.OperationHourDomainDao

interface ZalmeVioSource {

    suspend fun getLocalGovts(
        showProgress: Boolean,
        searchText: String,
    ): Result<List<LocalGovtDomainDao>>

    suspend fun getKecamatanList(
        localGovtId: Int,
    ): Result<List<KecamatanDomainDao>>

    /**
     * zipCode is nullable, so a caller may leave it out.
     */
    suspend fun getKelurahanList(
        kecamatanId: Int,
        zipCode: String?,
    ): Result<List<KelurahanDomainDao>>

    suspend fun getOperationHours(
        localGovtId: Int,
    ): Result<List<OperationHourDomainDao>>

    suspend fun getBlogPage(
        limit: Int,
        kabupatenKotaId: Int,
        refresh: Boolean,
    ): Result<List<BlogDomainDao>>

    /**
     * Takes the full set of post fields plus status and location, and returns a single
     * BlogDomainDao rather than a list.
     */
    suspend fun getBlogDetail(
        blogId: Int,
        categoryId: Int,
        title: String,
        content: String,
        imagePaths: ArrayList<String>,
        status: Int,
        location: String,
    ): Result<BlogDomainDao>

    /**
     * Has no status parameter; the implementation supplies one.
     */
    suspend fun createBlogPost(
        categoryId: Int,
        title: String,
        content: String,
        imagePaths: ArrayList<String>,
        location: String,
    ): Result<BlogDomainDao>

    /**
     * Takes no arguments and returns every category the delegate provides.
     */
    suspend fun getBlogCategories(): Result<List<BlogCategoryDomainDao>>
}
