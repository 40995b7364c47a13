/*
 * Lets the user choose an area and enter a tax number, checks both, starts a search and opens the
 * detail screen for the first match. The search button runs validateFields and then
 * viewModel.search. loadData observes searchResult, so the outcome arrives as a state change
 * rather than a return value. The overlay shows during Loading and is hidden on every other state.
 * onStart re-reads SelectedArea each time, so an area chosen elsewhere shows when the user comes
 * back.
 */
package com.valdevel.feature_tax_object.ui.searchTaxObject

import android.net.Uri
import android.text.TextUtils
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_tax_object.databinding.FragmentSearchTaxObjectBinding
import com.google.android.play.core.assetpacks.z0_2
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.config.ServiceConfig
import app.area.SelectedArea
import taxobjectresources.LayoutRes
import taxobjectresources.StringRes

class SearchTaxObjectFragment : BaseAppFragment() {

    // Resolves the view model from this fragment's store on first access
    private val viewModel: SearchTaxObjectViewModel by lazy {
        z0_2.t(this, null, SearchTaxObjectViewModel::class, null)
    }
    override fun getLayoutId(): Int = LayoutRes.fragment_search_tax_object

    override fun onInit() {
    }

    override fun onFirstStart() {
    }

    private val binding by FragmentAutoClearedValueBinding(FragmentSearchTaxObjectBinding::bind)

    override fun setupListeners() {

        binding.apply {

            // Navigates to the formatted URI filled with ServiceConfig.ALL_FILTER, and only while
            // the fragment still has a view.
            binding.tvCalviTro.setOnClickListener {
                if (view != null) {
                    val uri = Uri.parse(getString(CommonStrings.feature_tax_utils_local_goverment, ServiceConfig.ALL_FILTER))
                    navigateToUri(true, uri)
                }
            }

            binding.btnSearch.setOnClickListener {
                // validateFields passes only when SelectedArea is set, so the non-null assertion
                // below holds at the moment of the check.
                if (validateFields()) {
                    viewModel.search(SelectedArea.getSelectedArea()!!.kabupatenKotaId, binding.etTaxNumber.text.toString())
                }
            }
        }
    }

    /**
     * Checks both fields on every call and sets an error on each one that fails, then reports
     * success by reading those errors back. Example: with an area chosen and a 17-character
     * number, only the length error is set and the method returns false.
     */
    private fun validateFields(): Boolean {

        val requiredMessage = getString(StringRes.mandatory)

        // Clearing first stops an error from an earlier attempt from blocking input that is now
        // valid.
        binding.tvCalviTro.error = null
        if (SelectedArea.getSelectedArea() == null) {
            binding.tvCalviTro.setError(requiredMessage)
        }

        binding.etTaxNumber.error = null
        if (TextUtils.isEmpty(binding.etTaxNumber.text)) {
            binding.etTaxNumber.setError(requiredMessage)
        } else if (binding.etTaxNumber.text.length < 18) {
            binding.etTaxNumber.setError(getString(StringRes.pbb_tax_number_require))
        }
        return binding.tvCalviTro.error == null && binding.etTaxNumber.error == null
    }

    override fun loadData() {
        viewModel.searchResult.observe(this) { state ->
            when (state) {
                is Loading -> showOverlay()
                is Success -> {
                    hideOverlay()
                    // Only the first match is used; an empty list shows a not-found message and
                    // does not navigate.
                    val taxObject = state.value.firstOrNull()
                    if (taxObject == null) {
                        showErrorMessage(getString(CommonStrings.error_message_data_not_found))
                    } else {
                        val uri = Uri.parse(getString(StringRes.feature_tax_object_detail_taxobject_pbb,
                            taxObject.identitasObjekPajak, "${taxObject.kabupatenKotaId}"))
                        navigateToUri(true, uri)
                    }
                }
                is Failure -> hideOverlay()
                is Idle -> hideOverlay()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        SelectedArea.getSelectedArea()?.let { binding.tvCalviTro.text = it.name }
        val title = this.getString(StringRes.search_tax_object)
        this.showToolbarWithDefaults(title, null, BaseActivity.MODE_PRIMARY)
    }
}
