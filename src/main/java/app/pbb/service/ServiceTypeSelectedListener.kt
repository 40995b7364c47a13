/*
 * Reconfigures the form when a service type is picked. It first hides the location, decision-type
 * and tax-number sections, then stores the type for a real entry. Code 01 PBB opens the new-object
 * path: location fields, block fixed to 000, decision types loaded and a guide on the kecamatan
 * field. Any other type opens the existing-object path: the tax number field, its guide and
 * document types loaded. Requirements reload whenever the spinner has an adapter, header entry
 * included.
 */
package app.pbb.service

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.helper.GuideHelper
import app.resources.ColorRes
import app.resources.StringRes
import app.galtanor.TaxObjectConstants
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class ServiceTypeSelectedListener(private val fragment: PbbServiceFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, selectedView: View?, position: Int, id: Long) {
        with(fragment) {
            // Type-dependent sections are hidden first, so each branch below only shows its own;
            // the form itself shows for any position from 1.
            binding.layoutServiceForm.visibility = if (position < 1) View.GONE else View.VISIBLE
            binding.layoutLocation.visibility = View.GONE
            binding.llDecisionType.visibility = View.GONE
            binding.llTaxNumber.visibility = View.GONE
            if (binding.spServiceType.adapter != null) {
                if (position > 0) {
                    if (viewModel.serviceTypes.size >= (position - 1)) {
                        // Position n maps to serviceTypes[n - 1]; for example, position 1 picks
                        // the first service type.
                        val serviceTypeDao = viewModel.serviceTypes[position - 1]
                        viewModel.selectedServiceType.setValue(serviceTypeDao)

                        // The new-object path needs both code 01 and the PBB tax kind. A null code
                        // becomes the text "null" and fails the match.
                        if (("" + serviceTypeDao.kodeJenisPelayanan).equals("01") && serviceTypeDao.jenisPajak == TaxObjectConstants.JENIS_PAJAK_PBB) {
                            binding.layoutLocation.visibility = View.VISIBLE
                            binding.llTaxNumber.visibility = View.GONE
                            // The block code is fixed to "000" and its field hidden, so the user
                            // sets only the location.
                            binding.etNewOpBlock.setText("000")
                            binding.layoutBlockCode.visibility = View.GONE
                            this.loadDecisionTypes()

                            // pendingTask keeps the guide returned by GuideHelper, with
                            // KelurahanPickerAction passed as its action.
                            pendingTask = GuideHelper.showGuide(binding.layoutKecamatan, null, getString(
                                StringRes.input_kecamatan), KelurahanPickerAction(this))

                        } else {
                            binding.layoutLocation.visibility = View.GONE
                            binding.llTaxNumber.visibility = View.VISIBLE
                            pendingTask = GuideHelper.showGuide(binding.etTaxNumberServicePbb, null, getString(
                                StringRes.input_nop), NoOpUnitAction)

                            this.loadDocumentTypes()
                        }
                    }
                    // The error and colour are updated for every real entry, even when the size
                    // check above skips the rest.
                    binding.tvServiceType.error = null
                    (selectedView as TextView).setTextColor(ContextCompat.getColor(requireContext(), ColorRes.black_2))
                } else {
                    // The header entry clears the stored type.
                    viewModel.selectedServiceType.setValue(null)
                    (selectedView as TextView).setTextColor(ContextCompat.getColor(requireContext(), ColorRes.grey_2))
                }
                this.loadRequirements()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
