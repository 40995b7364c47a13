/*
 * Chooses the element list by the builder's mode and passes each element to builder.addElementView
 * with index -1. Unlike GenerateFormCoroutine, it never calls buildWidget, checks no authorization
 * and adds no section labels.
 */
package app.formbuilder

import android.widget.LinearLayout
import com.valdevel.form_builder.WidgetBuilder
import com.valdevel.domain_form_builder.data.ElementDomainDao

/**
 * Widget-tree builder operating on [WidgetBuilder].
 */

/**
 * Adds a view for each of the form's elements to the layout (viewForm).
 */
class ViewFormCoroutine(
    private val builder: WidgetBuilder,
    private val layout: LinearLayout
) {
    fun view() {
        val elements = ArrayList<ElementDomainDao>()

        when (builder.mode) {

            0, WidgetUtils.modeAll -> {
                elements.addAll(builder.formBuilder.elements)
            }

            WidgetUtils.modeOfficer -> {
                elements.addAll(builder.formBuilder.officerElements)
            }

            else -> {
                // Any other mode shows applicant elements first and officer elements after them.
                elements.addAll(builder.formBuilder.elements)
                elements.addAll(builder.formBuilder.officerElements)
            }
        }

        for (element in elements) {
            builder.addElementView(layout, element, -1)
        }
    }
}
