/*
 * Suspending contract whose every call returns a Result for the caller to branch on.
 * fetchUserReport accepts a null admin name or contact and, like removeAdmin, yields an untyped
 * payload. fetchUserReportById yields one typed record and deleteDraftReport yields a typed list.
 */
package taxobject

import app.result.Result
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.domain_tax_quatatec.data.UserPelaporanSolmeDorDomainDao

/**
 * Admins and monthly reports of one non-PBB object (SolmeDorViewModel). deleteDraftReport answers the reports of the
 * last twelve months, empty months included.
 */
interface TaxObjectDomainDataSource {
    suspend fun fetchUserReport(adminName: String?, adminContact: String?): Result<Any>
    suspend fun fetchUserReportById(id: Int): Result<UserPelaporanSolmeDorDomainDao>
    suspend fun removeAdmin(adminId: Int): Result<Any>
    suspend fun deleteDraftReport(kabupatenKotaId: Int, categoryId: String): Result<List<SolmeDorReportDomainDao>>
}
