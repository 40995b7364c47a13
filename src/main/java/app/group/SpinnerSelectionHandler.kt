/*
 * Reacts to a spinner element changing: recovers the option id selected on the old element, hands
 * it with the new element to the view model, then debounces a rebuild. Each call cancels any
 * pending rebuild and posts a new GroupDetailResetRunnable 300 ms later, so rapid changes cause
 * one rebuild.
 */
package app.group

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.telnevia.ui.group.GroupDetailFragment
import com.valdevel.form_builder.WidgetBuilder
import com.valdevel.form_builder.WidgetChecker

class SpinnerSelectionHandler(private val fragment: GroupDetailFragment) : Function2<ElementDomainDao?, ElementDomainDao, Unit> {
    override fun invoke(old: ElementDomainDao?, new: ElementDomainDao) {
        // A new element with exactly one option returns early: nothing is added or scheduled.
        if (new.options.size == 1) return
        
        var selectedIdFromBuilder: Int? = null
        if (old != null) {
            val currentSource = fragment.binding.llFormBuilder
            val selectedOption = WidgetChecker.findSelectedOption(currentSource, old)
            if (selectedOption != null) {
                val value = selectedOption.value
                // The id is the part before the first ';'
                if (value != null && value.contains(";")) {
                    // For example, the value "12;North" yields 12; without a ';' the builder's
                    // parse of old is used.
                    selectedIdFromBuilder = value.split(";")[0].toInt()
                }
            }
            if (selectedIdFromBuilder == null) {
                selectedIdFromBuilder = WidgetBuilder.parseSelectedIndex(old)
            }
        }
        fragment.viewModel.addElement(selectedIdFromBuilder, new)
        // Debounce: drop a pending rebuild and schedule a new one
        fragment.delayedRunnable?.let { fragment.mainHandler.removeCallbacks(it) }
        val runnable = GroupDetailResetRunnable(fragment)
        fragment.delayedRunnable = runnable
        fragment.mainHandler.postDelayed(runnable, 300L)
    }
}
