/*
 * Always returns a Success wrapping the DraftPbbServiceDomainDao given to the constructor,
 * unchanged, inside a coroutineScope.
 */
package app.tax.repository

import app.result.Success
import com.valdevel.domain_tax_quatatec.data.DraftPbbServiceDomainDao
import kotlinx.coroutines.coroutineScope

class CallDraftPbbServiceByIdSuccess(private val draftPbbService: DraftPbbServiceDomainDao) {

    suspend operator fun invoke(): Any = coroutineScope {
        return@coroutineScope Success(draftPbbService)
    }
}
