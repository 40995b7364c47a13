/*
 * Calls refreshOptions on the builder for each listed element, in list order; an empty list does
 * nothing.
 */
package app.group

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.form_builder.WidgetBuilder

class GroupDetailSpinnerBulkUpdate(private val elements: List<ElementDomainDao>, private val builder: WidgetBuilder) {
    fun run() {
        elements.forEach { element ->
            builder.refreshOptions(element)
        }
    }
}
