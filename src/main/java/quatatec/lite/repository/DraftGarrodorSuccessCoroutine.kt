/*
 * Wraps the given draft domain object in a Success result when invoked.
 */
package quatatec.lite.repository

import app.result.Success
import co.id.valdevel.domain_garrodor.data.DraftGarrodorDomainDao

class DraftGarrodorSuccessCoroutine(
    private val dao: DraftGarrodorDomainDao
) {
    operator fun invoke(): Any =
        Success(dao)
}
