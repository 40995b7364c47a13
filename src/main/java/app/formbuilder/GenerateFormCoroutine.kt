/*
 * Fills the given layout with one view per form element, picking the element lists from the
 * builder's mode. In preview, and in some other cases below, each element goes through
 * builder.addElementView with index -1, the same value as WidgetUtils.noIndex. Otherwise
 * WidgetBuilder.buildWidget builds the view, and a null result adds nothing. Officer elements are
 * checked with WidgetUtils.isAuthorized before they get a built widget, and applicant elements are
 * not.
 */
package app.formbuilder

import android.widget.LinearLayout
import com.valdevel.form_builder.WidgetBuilder

/**
 * Builds the widget tree for the form (generateForm).
 */
class GenerateFormCoroutine(
    private val builder: WidgetBuilder,
    private val layout: LinearLayout
) {
    fun generate() {

        when (builder.mode) {

            WidgetUtils.modeOfficer -> {
                for (element in builder.formBuilder.officerElements) {
                    when {
                        // An officer element the signed-in user is not authorized for is passed to
                        // addElementView rather than built with buildWidget.
                        builder.preview || !WidgetUtils.isAuthorized(element) -> {
                            builder.addElementView(layout, element, -1)
                        }

                        else -> {

                            val view = WidgetBuilder.buildWidget(builder, element)
                            if (view != null) {
                                    layout.addView(view)
                            }
                        }
                    }
                }

            }

            0, WidgetUtils.modeAll -> {

                for (element in builder.formBuilder.elements) {

                    when {

                        builder.preview -> {
                            builder.addElementView(layout, element, -1)
                        }

                        // Only in modeAll does type 9 take this route; in mode 0 an element of
                        // type 9 still goes to buildWidget.
                        element.type == 9 && builder.mode == WidgetUtils.modeAll -> {
                            builder.addElementView(layout, element, -1)
                        }

                        else -> {

                            val view = WidgetBuilder.buildWidget(builder, element)
                            if (view != null) {
                                    layout.addView(view)
                            }
                        }
                    }
                }
            }

            else -> {

                // Any other mode shows both lists as separate sections, each headed by a label. A
                // section and its label are left out when its list is empty.
                if (builder.formBuilder.elements.size > 0) {

                    layout.addView(
                        builder.createLabel(
                            null,
                            builder.context.getString(R.string.applicant_form),
                            false,
                            true
                        )
                    )

                    for (element in builder.formBuilder.elements) {
                        when {
                            builder.preview -> {
                                builder.addElementView(layout, element, -1)
                            }
                            else -> {

                                val view = WidgetBuilder.buildWidget(builder, element)
                                if (view != null) {
                                        layout.addView(view)
                                }
                            }
                        }
                    }
                }

                if (builder.formBuilder.officerElements.size > 0) {

                    layout.addView(
                        builder.createLabel(
                            null,
                            builder.context.getString(R.string.officer_form),
                            false,
                            true
                        )
                    )

                    // Unlike the applicant section above, each officer element passes the
                    // authorization check here before buildWidget is used.
                    for (element in builder.formBuilder.officerElements) {
                        when {
                            builder.preview || !WidgetUtils.isAuthorized(element) -> {
                                builder.addElementView(layout, element, -1)
                            }
                            else -> {

                                val view = WidgetBuilder.buildWidget(builder, element)
                                if (view != null) {
                                        layout.addView(view)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
