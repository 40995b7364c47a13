/*
 * Suspending lookups that each take kabupatenKotaId first and return a Result; searchTaxObjects
 * filters by nop, fetchTaxObjectsByQuery by free text, and checkTaxObjectExists answers only yes
 * or no.
 */
package app.domain.api

import app.result.Result
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao

/**
 * Tax objects: the user's own, a PBB object by NOP, non-PBB objects by query, and adding one to the user.
 */
interface TaxObjectService {
    suspend fun fetchTaxObjects(kabupatenKotaId: Int): Result<List<TaxObjectDomainDao>>
    suspend fun searchTaxObjects(kabupatenKotaId: Int, nop: String): Result<List<TaxObjectDomainDao>>
    suspend fun fetchTaxObjectsByQuery(kabupatenKotaId: Int, query: String): Result<List<TaxObjectDomainDao>>
    suspend fun checkTaxObjectExists(kabupatenKotaId: Int, identitasObjekPajak: String): Result<Boolean>
}
