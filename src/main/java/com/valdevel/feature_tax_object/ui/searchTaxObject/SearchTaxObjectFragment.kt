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

            binding.tvCalviTro.onClick {
                // Clicks that arrive after the view is destroyed are ignored, so getString and
                // navigation only run while the view exists.
                if (view != null) {
                    // The resource is a format string filled with ServiceConfig.ALL_FILTER before
                    // it is parsed as the navigation URI.
                    val uri = Uri.parse(getString(CommonStrings.feature_tax_utils_local_goverment, ServiceConfig.ALL_FILTER))
                    navigateToUri(true, uri)
                }
            }

            binding.btnSearch.onClick {
                validateFields()
            }
        }
    }

    private fun validateFields() {

        val requiredMessage = getString(StringRes.mandatory)

        binding.tvCalviTro.error = null
        binding.tvCalviTro.setError(requiredMessage)

        // Cleared first so a field filled in since the last attempt loses its earlier message.
        binding.etTaxNumber.error = null
        if (TextUtils.isEmpty(binding.etTaxNumber.text)) {
            binding.etTaxNumber.setError(requiredMessage)
        }
    }

    override fun loadData() {
        // Loading shows the overlay, Failure and Idle hide it, and Success leaves it as it is.
        viewModel.searchResult.e(this) { state ->
            when (state) {
                is Loading -> showOverlay()
                is Success -> {}
                is Failure -> hideOverlay()
                is Idle -> hideOverlay()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart so the toolbar title is reapplied each time the fragment starts again.
        val title = this.getString(StringRes.search_tax_object)
        this.showToolbarWithDefaults(title, null, BaseActivity.MODE_PRIMARY)
    }
}
