/*
 * Suspending fetch of options for a URL and id, wrapped in a Result.
 */
package app.options

import app.result.Result
import com.valdevel.domain_form_builder.data.OptionDomainDao

interface OptionRepository {
    suspend fun fetchOptions(url: String?, id: Int?): Result<ArrayList<OptionDomainDao>>
}
