/*
 * Gathers per-element area results for a form, choosing which element lists to walk from the
 * builder's mode. For each element it calls builder.getAreaResult with checkHidden and sorts the
 * answer into two pieces of state owned by the caller: validRef, which it only ever sets to false,
 * and the results list, which it only appends to. Calling collect twice on the same list therefore
 * adds the results twice, and a form already marked invalid stays invalid.
 */
package app.formbuilder

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.ElementResultDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.form_builder.WidgetChecker

class AreaResultCoroutine(
    private val builder: WidgetChecker,
    private val dao: FormBuilderDomainDao,
    private val checkHidden: Boolean,
    private val validRef: kotlin.jvm.internal.Ref.BooleanRef,
    private val results: ArrayList<ElementResultDomainDao>
) {
    fun collect() {
        when {
            // The branches are tried in order, so officer mode and modes 0 and modeAll each walk
            // one list; any other mode falls to the size checks below.
            builder.mode == WidgetUtils.modeOfficer -> {
                for (element in dao.officerElements) {
                    // A null answer is skipped, false marks the whole form invalid, and an
                    // ElementDomainDao adds its elementResult only when that is non-null; an
                    // answer of any other type is ignored.
                    when (val result = builder.getAreaResult(element, checkHidden)) {
                        null -> {
                        }
                        is Boolean -> if (!result) validRef.element = false
                        is ElementDomainDao -> {
                            result.elementResult?.let { results.add(it) }
                        }
                    }
                }
            }

            builder.mode == 0 || builder.mode == WidgetUtils.modeAll -> {
                for (element in dao.elements) {
                    when (val result = builder.getAreaResult(element, checkHidden)) {
                        null -> {
                        }
                        is Boolean -> if (!result) validRef.element = false
                        is ElementDomainDao -> {
                            result.elementResult?.let { results.add(it) }
                        }
                    }
                }
            }

            // Reached for any other mode when there are applicant elements: they are checked first
            // and officer elements after, so with 3 and 2 of each, results hold up to 3 entries
            // from elements followed by up to 2 from officerElements.
            dao.elements.size > 0 -> {
                for (element in dao.elements) {
                    when (val result = builder.getAreaResult(element, checkHidden)) {
                        null -> {
                        }
                        is Boolean -> if (!result) validRef.element = false
                        is ElementDomainDao -> {
                            result.elementResult?.let { results.add(it) }
                        }
                    }
                }

                if (dao.officerElements.size > 0) {
                    for (element in dao.officerElements) {
                        when (val result = builder.getAreaResult(element, checkHidden)) {
                            null -> {
                            }
                            is Boolean -> if (!result) validRef.element = false
                            is ElementDomainDao -> {
                                result.elementResult?.let { results.add(it) }
                            }
                        }
                    }
                }
            }

            // Covers the other modes when there are no applicant elements but there are officer
            // elements.
            dao.officerElements.size > 0 -> {
                for (element in dao.officerElements) {
                    when (val result = builder.getAreaResult(element, checkHidden)) {
                        null -> {
                        }
                        is Boolean -> if (!result) validRef.element = false
                        is ElementDomainDao -> {
                            result.elementResult?.let { results.add(it) }
                        }
                    }
                }
            }
        }
    }
}
