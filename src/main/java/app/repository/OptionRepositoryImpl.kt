/*
 * Implements OptionRepository by passing each call unchanged to the data source's fetchOptions and
 * returning its Result as is, so every success or error comes from the source.
 */
package app.repository

import com.valdevel.domain_form_builder.data.OptionDomainDao
import datasource.OptionDataSource
import app.result.Result
import java.util.ArrayList

class OptionRepositoryImpl(private val source: OptionDataSource) : OptionRepository {
    override suspend fun loadOptions(
        link: String,
        fieldId: Int?
    ): Result<ArrayList<OptionDomainDao>> {
        return source.fetchOptions(link, fieldId)
    }
}
