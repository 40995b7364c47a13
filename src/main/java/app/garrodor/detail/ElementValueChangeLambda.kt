/*
 * Reacts to a change in a dependency element. It finds the option index of the previous element,
 * adds the new element to the area builder view model, and debounces a form reload through the
 * fragment's handler.
 */
package app.garrodor.detail

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import com.valdevel.form_builder.WidgetBuilder
import com.valdevel.form_builder.WidgetChecker

internal class ElementValueChangeLambda(
    private val fragment: DetailMyRequestFragment
) : Function2<ElementDomainDao?, ElementDomainDao, Unit> {
    override fun invoke(
        oldDependencyElement: ElementDomainDao?,
        dependencyElement: ElementDomainDao
    ) {
        // An element with exactly one option skips both the add and the reload.
        if (dependencyElement.options.size == 1) return

        // This is null when there is no previous element.
        val selectedIndex = oldDependencyElement?.let { element ->
            val widgetChecker = WidgetChecker
            val binding = fragment.binding
            val layout = binding.llFormBuilder
            // A selected option value may carry the index before the first ';'.
            var parsedIndex = widgetChecker.findSelectedOption(layout, element)?.value.let { rawOptionValue ->
                if (rawOptionValue != null && rawOptionValue.contains(";", false)) {
                    val delimiter = ";"
                    // For example, "3;abc" splits to "3" and gives 3. toInt throws
                    // NumberFormatException if the part before ';' is not an integer.
                    rawOptionValue.split(delimiter)[0].toInt()
                } else {
                    null
                }
            }
            if (parsedIndex == null) {
                // This fallback runs when no option is selected or the selected value has no ';'.
                parsedIndex = WidgetBuilder.parseSelectedIndex(element)
            }
            parsedIndex
        }

        fragment.areaBuilderViewModel.addElement(selectedIndex, dependencyElement)

        val existingPendingRunnable = fragment.pendingRunnable
        val pendingHandler = fragment.pendingHandler
        // Each change cancels the earlier pending reload before posting a new one. For example,
        // changes at 0 ms and 200 ms produce one loadFormBuilder call at about 500 ms.
        if (existingPendingRunnable != null) {
            pendingHandler.removeCallbacks(existingPendingRunnable)
        }
        val nextRunnable = DelayedRefreshRunnable(fragment)
        fragment.pendingRunnable = nextRunnable
        pendingHandler.postDelayed(nextRunnable, 300)
    }
}
