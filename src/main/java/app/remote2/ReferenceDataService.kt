/*
 * Declares suspending calls that fetch or create blog posts and fetch reference lists: blog
 * categories, operation hours, local governments, kelurahan and kecamatan. Each call returns a
 * Result wrapping domain objects. FactoryDefinition binds this type as a factory.
 */
package app.remote2

import app.result.Result
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_utils.data.BlogCategoryDomainDao
import com.valdevel.domain_utils.data.BlogDomainDao
import com.valdevel.domain_utils.data.KecamatanDomainDao
import com.valdevel.domain_utils.data.KelurahanDomainDao
import com.valdevel.domain_utils.data.OperationHourDomainDao

interface ReferenceDataService {

    /**
     * Yields one BlogDomainDao wrapped in a Result, not a list.
     */
    suspend fun fetchBlogDetail(blogId: Int, limit: Int, name: String, body: String, category: ArrayList<String>, fresh: Int, page: String): Result<BlogDomainDao>

    suspend fun createBlogPost(categoryId: Int, title: String, content: String, tags: ArrayList<String>, status: Int, thumbnail: String): Result<BlogDomainDao>

    suspend fun fetchBlogs(status: Int, limit: Int, kabupatenKotaId: Int, refresh: Boolean): Result<List<BlogDomainDao>>

    suspend fun fetchBlogCategories(): Result<List<BlogCategoryDomainDao>>

    suspend fun fetchOperationHours(limit: Int): Result<List<OperationHourDomainDao>>

    suspend fun fetchLocalGovts(pageSize: Boolean, tab: String): Result<List<LocalGovtDomainDao>>

    /**
     * govtId is nullable, so callers may leave it out.
     */
    suspend fun fetchKelurahan(limit: Int, govtId: String?): Result<List<KelurahanDomainDao>>

    suspend fun fetchKecamatan(limit: Int): Result<List<KecamatanDomainDao>>
}
