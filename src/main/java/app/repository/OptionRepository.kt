/*
 * Contract for suspending option loads by link and an optional field id, returning a
 * Result-wrapped list.
 */
package app.repository

import com.valdevel.domain_form_builder.data.OptionDomainDao
import app.result.Result
import java.util.ArrayList

interface OptionRepository {
    suspend fun loadOptions(
        link: String, fieldId: Int?
    ): Result<ArrayList<OptionDomainDao>>
}
