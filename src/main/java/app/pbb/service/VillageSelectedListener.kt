/*
 * Stores the kelurahan picked in its spinner and copies its province, city, district and village
 * codes into the fragment. The draft loader writes those same fields.
 */
package app.pbb.service

import android.view.View
import android.widget.AdapterView
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class VillageSelectedListener(private val fragment: PbbServiceFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, selectedView: View?, position: Int, id: Long) {
        with(fragment) {
            // Selection is handled only while spKecamatan has an adapter. Position n maps to
            // subDistricts[n - 1], and the header at 0 is ignored.
            if (binding.spKecamatan.adapter != null) {
                if (position > 0) {
                    val kelurahan = viewModel.subDistricts[position - 1]

                    viewModel.selectedKelurahan.setValue(kelurahan)
                    provinceCode = kelurahan.kodeProvinsi
                    cityCode = kelurahan.kodeKabupatenKota
                    districtCode = kelurahan.kodeKecamatan
                    villageCode = kelurahan.kode
                    binding.tvKelurahan.error = null
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
