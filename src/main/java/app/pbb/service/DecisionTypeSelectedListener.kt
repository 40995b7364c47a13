/*
 * Handles a pick in the decision-type spinner. A real entry stores the matching decision type in
 * the view model, clears the field's error and shows the text in black. The first entry leaves the
 * stored selection as it is and shows grey text.
 */
package app.pbb.service

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class DecisionTypeSelectedListener(private val fragment: PbbServiceFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, selectedView: View?, position: Int, id: Long) {
        with(fragment) {
            try {
                if (binding.spDecisionType.adapter != null) {
                    // Position 0 is the header entry, so spinner position n maps to
                    // decisionTypes[n - 1]. For example, position 3 selects index 2.
                    if (position > 0) {
                        val jenisKeputusan = viewModel.decisionTypes[position - 1]
                        viewModel.selectedDecisionType.setValue(jenisKeputusan)
                        (selectedView as TextView).setTextColor(ContextCompat.getColor(requireContext(), ColorRes.black_2))
                        binding.tvDecisionType.error = null
                    } else {
                        (selectedView as TextView).setTextColor(ContextCompat.getColor(requireContext(), ColorRes.grey_2))
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as a null selectedView failing the TextView cast, is printed
                // and swallowed.
                e.printStackTrace()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
