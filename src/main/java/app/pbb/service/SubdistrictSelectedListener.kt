/*
 * Stores the kecamatan picked in its spinner and loads the matching kelurahan list. The header at
 * position 0 is ignored, and position n maps to districts[n - 1].
 */
package app.pbb.service

import android.view.View
import android.widget.AdapterView
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class SubdistrictSelectedListener(private val fragment: PbbServiceFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, selectedView: View?, position: Int, id: Long) {
        with(fragment) {
            if (binding.spKecamatan.adapter != null) {
                if (position > 0) {
                    val kecamatan = viewModel.districts[position - 1]
                    viewModel.selectedKecamatan.setValue(kecamatan)
                    binding.tvKecamatan.error = null

                    // Kelurahan are loaded only after the new kecamatan is stored.
                    this.loadKelurahan()
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
