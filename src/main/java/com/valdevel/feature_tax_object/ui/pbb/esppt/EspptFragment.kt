/*
 * Collects a tax year, a NOP and a NIK, checks the two text fields and, when both pass, hands them
 * to downloadEsppt along with the shared PbbServiceViewModel. onFirstStart fills the year spinner,
 * and setupListeners wires the download button. The view model's errorState is observed by
 * TelnoVoStateHandler only from the first valid click onward.
 */
package com.valdevel.feature_tax_object.ui.pbb.esppt

import android.text.TextUtils
import android.widget.ArrayAdapter
import androidx.activity.result.c_2
import app.telnovo.TelnoVoStateHandler
import app.pbb.service.downloadEsppt
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentPbbEspptBinding
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class EspptFragment : BaseAppFragment() {

    override fun getLayoutId() = R.layout.fragment_pbb_esppt
    private val binding by FragmentAutoClearedValueBinding(FragmentPbbEspptBinding::bind)
    private val viewModel by viewModel<PbbServiceViewModel>()
    override fun onInit() {

    }

    override fun onFirstStart() {
        // Eleven entries, newest first: for a current year Y the spinner lists Y, Y-1 … Y-10, so
        // the first-shown selection is the current year.
        val years = arrayOfNulls<String>(11)
        var i: Int
        val year = Calendar.getInstance().get(Calendar.YEAR)
        i = 0
        while (i < 11) {
            years[i] = (year - i).toString()
            i += 1
        }
        binding.spYear.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, years)
    }

    override fun setupListeners() {
        binding.btnDownload.apply {
            setOnClickListener {
                if (it.context != null) {
                    c_2.j(it, ValdevelApp, it)
                }
                val mandatory = getString(R.string.mandatory)
                var isValid = true

                // Each click clears the old error first, so a field that now passes loses the
                // message left by an earlier attempt.
                binding.etNop.error = null

                if (TextUtils.isEmpty(binding.etNop.text)) {
                    binding.etNop.error = mandatory
                    isValid = false
                } else {
                    // Only a minimum length is enforced: 17 characters fails with
                    // pbb_tax_number_require, while 18 or more passes.
                    if (binding.etNop.text.length < 18) {
                        binding.etNop.error =
                            getString(R.string.pbb_tax_number_require)
                        isValid = false
                    }
                }

                binding.etNik.error = null

                if (TextUtils.isEmpty(binding.etNik.text)) {
                    binding.etNik.error = getString(R.string.mandatory)
                    isValid = false
                } else {
                    // Same rule with a 16-character minimum; both fields are always checked, so
                    // both errors can show after one click.
                    if (binding.etNik.text.length < 16) {
                        binding.etNik.error = getString(R.string.nik_invalid)
                        isValid = false
                    }

                }

                if (isValid) {

                    val vm = viewModel
                    // Download errors go to TelnoVoStateHandler for as long as this fragment
                    // is an active lifecycle owner.
                    vm.errorState.observe(this@EspptFragment, TelnoVoStateHandler(this@EspptFragment))

                    val nop = binding.etNop.text.toString()
                    val nik = binding.etNik.text.toString()
                    // selectedItem is one of the year strings built in onFirstStart.
                    val taxYear = binding.spYear.selectedItem.toString()

                    // The NOP and year travel inside a new InquiryDomainDao, while the NIK is
                    // passed as its own argument.
                    downloadEsppt(vm, InquiryDomainDao().apply { noOp = nop; tahunPajak = taxYear }, nik)
                }

            }
        }
    }

    override fun loadData() {}
    override fun onDestroyView() {
        // Resolves the shared view model before the view is torn down
        viewModel
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Set on every onStart so the title comes back after returning from another screen.
        showToolbarWithDefaults(getString(R.string.download_esppt), null, 0)
    }
}
