/*
 * Implements TaxObjectRemote by handing each call unchanged to TaxObjectService and returning its
 * Result directly.
 */
package data.remote2

import app.domain.api.TaxObjectService
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import app.result.Result

class TaxObjectRemoteDelegate(
    private val api: TaxObjectService
) : TaxObjectRemote {

    override suspend fun listTaxObjects(limit: Int): Result<List<TaxObjectDomainDao>> {
        return api.fetchTaxObjects(limit)
    }

    override suspend fun listTaxObjectsByType(page: Int, type: String): Result<List<TaxObjectDomainDao>> {
        // Type filtering is served by the service's search call, with page and type passed in that
        // order.
        return api.searchTaxObjects(page, type)
    }

    override suspend fun listTaxObjectsBySubject(registrationYear: Int, query: String): Result<List<TaxObjectDomainDao>> {
        return api.fetchTaxObjectsByQuery(registrationYear, query)
    }

    override suspend fun isTaxObjectValid(registrationYear: Int, query: String): Result<Boolean> {
        // Validity here means whatever checkTaxObjectExists reports for the year and query; no
        // extra check is made.
        return api.checkTaxObjectExists(registrationYear, query)
    }
}
