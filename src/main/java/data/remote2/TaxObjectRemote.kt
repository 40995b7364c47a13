/*
 * Declares suspend lookups of tax objects by limit, by page and type, or by registration year and
 * query, plus a Boolean validity check, all wrapped in Result.
 */
package data.remote2

import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import app.result.Result

interface TaxObjectRemote {
    suspend fun listTaxObjects(limit: Int): Result<List<TaxObjectDomainDao>>
    suspend fun listTaxObjectsByType(page: Int, type: String): Result<List<TaxObjectDomainDao>>
    suspend fun listTaxObjectsBySubject(registrationYear: Int, query: String): Result<List<TaxObjectDomainDao>>
    suspend fun isTaxObjectValid(registrationYear: Int, query: String): Result<Boolean>
}
