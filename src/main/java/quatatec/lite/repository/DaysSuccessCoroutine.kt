/*
 * Wraps the caller's list of queue days in a Success result when invoked.
 */
package quatatec.lite.repository

import app.result.Success
import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao

class DaysSuccessCoroutine(
    private val days: ArrayList<QueueDaysDomainDao>
) {
    operator fun invoke(): Any =
        Success(days)
}
