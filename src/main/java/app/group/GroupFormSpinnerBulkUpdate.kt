/*
 * Refreshes options through one widget builder for every element of the list, in order; an empty
 * list leaves the builder untouched.
 */
package app.group

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.form_builder.WidgetBuilder

class GroupFormSpinnerBulkUpdate(private val elements: List<ElementDomainDao>, private val builder: WidgetBuilder) {
    fun run() {
        elements.forEach { element ->
            builder.refreshOptions(element)
        }
    }
}
