/*
 * Passes the element list matching the builder's mode to builder.updateElementResults: officer
 * elements in modeOfficer, applicant elements in mode 0 or modeAll, and both lists for any other
 * mode. A list that is null is skipped and not passed on.
 */
package app.formbuilder

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.form_builder.WidgetChecker

class FormBuilderDataCoroutine(
    private val builder: WidgetChecker
) {
    fun load() {
        when {
            builder.mode == WidgetUtils.modeOfficer -> {
                if (builder.formBuilderDao.officerElements != null) {
                    builder.updateElementResults(builder.formBuilderDao.officerElements!!)
                }
            }

            builder.mode == 0 || builder.mode == WidgetUtils.modeAll -> {
                if (builder.formBuilderDao.elements != null) {
                    builder.updateElementResults(builder.formBuilderDao.elements!!)
                }
            }

            else -> {
                // Applicant elements go in before officer elements; if both lists are null, an
                // empty list is still handed to updateElementResults.
                val elements = ArrayList<ElementDomainDao>()
                if (builder.formBuilderDao.elements != null) {
                    elements.addAll(builder.formBuilderDao.elements!!)
                }
                if (builder.formBuilderDao.officerElements != null) {
                    elements.addAll(builder.formBuilderDao.officerElements!!)
                }
                builder.updateElementResults(elements)
            }
        }
    }
}
