/*
 * Calls refreshOptions on the shared WidgetBuilder for each element, one after another in list
 * order. An empty list does nothing.
 */
package app.garrodor.detail

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.form_builder.WidgetBuilder
import kotlinx.coroutines.CoroutineScope

internal class SpinnerBulkDataCoroutine(
    private val elements: List<ElementDomainDao>,
    private val formBuilder: WidgetBuilder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (element in elements) {
            formBuilder.refreshOptions(element)
        }
    }
}
