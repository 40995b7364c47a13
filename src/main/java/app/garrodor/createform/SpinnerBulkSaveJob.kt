/*
 * A suspending job that refreshes the form builder's options for each element in the list.
 */
package app.garrodor.createform

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.form_builder.WidgetBuilder

class SpinnerBulkSaveJob(
    private val dataList: List<ElementDomainDao>,
    private val formBuilder: WidgetBuilder
) {
    suspend operator fun invoke() {
        // Elements are handled one at a time in list order, and an empty list does nothing.
        for (dao in dataList) {
            formBuilder.refreshOptions(dao)
        }
    }
}
