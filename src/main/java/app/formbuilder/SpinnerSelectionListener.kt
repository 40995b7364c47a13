/*
 * Handles a choice in a cascading spinner chain linked by orderNumber, each child one above its
 * parent. It clears the field's error, empties the lower spinners, and asks the WidgetBuilder to
 * load the next level's options.
 */
package app.formbuilder

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.form_builder.WidgetBuilder
import kotlin.jvm.internal.Ref

class SpinnerSelectionListener(val spinner: Spinner, val txtError: TextView?, val element: Ref.ObjectRef<ElementDomainDao>, val elements: ArrayList<ElementDomainDao>, val formBuilder: WidgetBuilder) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Nothing happens while the adapter has no entries.
        if (spinner.adapter.isEmpty) return

        try {
            txtError?.error = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val parent = element.element
        val childOrderNumber = parent.orderNumber + 1
        // Position 0 counts as no real choice, so nothing is reset or loaded. For orderNumber 1,
        // the child is 2 and spinners 2 to 4 are emptied; elements with one option or no tagged
        // spinner are left alone.
        if (childOrderNumber < 4 && position > 0) {
            for(i in childOrderNumber until 5) {
                val parent = elements.findLast { it.orderNumber == i } ?: continue
                if (parent.options.size == 1) continue

                val spinnerChild = formBuilder.container.findViewWithTag<Spinner>(WidgetUtils.formKey(parent)) ?: continue
                spinnerChild.adapter = ArrayAdapter<String>(formBuilder.context, android.R.layout.simple_spinner_dropdown_item, arrayOf())
            }
        }

        if (position > 0) {
            val child = elements.findLast { it.orderNumber == childOrderNumber } ?: return
            if (child.options.size == 1) return

            if (parent.options.size == 1) return

            formBuilder.setSpinnerLoading(child, true)
            formBuilder.onElementSelected(parent, child)
        }
    }
}
