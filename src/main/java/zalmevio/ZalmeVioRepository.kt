/*
 * Implements ZalmeVioSource by forwarding each call to a ReferenceDataService, so callers depend
 * on the interface rather than the service. Most methods pass their arguments through unchanged;
 * two of them supply a fixed value themselves.
 */
package zalmevio

import app.remote2.ReferenceDataService

class ZalmeVioRepository(
    private val delegate: ReferenceDataService,
) : ZalmeVioSource {

    override suspend fun getLocalGovts(showProgress: Boolean, searchText: String) =
        delegate.fetchLocalGovts(showProgress, searchText)

    override suspend fun getKecamatanList(localGovtId: Int) =
        delegate.fetchKecamatan(localGovtId)

    override suspend fun getKelurahanList(kecamatanId: Int, zipCode: String?) =
        delegate.fetchKelurahan(kecamatanId, zipCode)

    override suspend fun getOperationHours(localGovtId: Int) =
        delegate.fetchOperationHours(localGovtId)

    /**
     * The first argument to fetchBlogs is fixed at 1, so callers cannot request any other value
     * there.
     */
    override suspend fun getBlogPage(limit: Int, kabupatenKotaId: Int, refresh: Boolean) =
        delegate.fetchBlogs(1, limit, kabupatenKotaId, refresh)

    override suspend fun getBlogDetail(blogId: Int, categoryId: Int, title: String, content: String, imagePaths: ArrayList<String>, status: Int, location: String) =
        delegate.fetchBlogDetail(blogId, categoryId, title, content, imagePaths, status, location)

    /**
     * Passes a fixed 1 in the position where getBlogDetail passes the caller's status.
     */
    override suspend fun createBlogPost(categoryId: Int, title: String, content: String, imagePaths: ArrayList<String>, location: String) =
        delegate.createBlogPost(categoryId, title, content, imagePaths, 1, location)

    override suspend fun getBlogCategories() =
        delegate.fetchBlogCategories()
}
