/*
 * Runs a three-level cascading form. The user picks a kecamatan, then a kelurahan, then a service,
 * and the tap handler checks that all three spinners hold a real choice before passing the chosen
 * category on. onFirstStart looks up the kabupaten/kota id from the stored area name and requests
 * the area list, whose states AreaStateHandler receives. onStart copies the same id and name into
 * filterViewModel for the toolbar. populateSpinner, resetDependentSpinners and
 * observeAndLoadCategories are public, and the listeners and actions are built with this fragment.
 * Every spinner keeps position 0 for a prompt, so a data index is always the selected position
 * minus one.
 */
package com.valdevel.telnevia.ui.create.services

import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.activity.result.c_2

import app.garrodor.create.CallCategoryContinuation
import app.createservices.AreaSelectionListener
import app.createservices.AreaStateHandler
import app.createservices.ClearErrorOnSelectListener
import app.createservices.ReloadBogorServicesAction
import app.createservices.ReloadServicesAction
import telnevia.filter_services.CallDataContinuation

import co.id.valdevel.domain_garrodor.data.OpdDomainDao

import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import com.valdevel.telnevia.ui.create.filter.FilterServicesViewModel
import com.valdevel.feature_quatatec_lite.R
import com.valdevel.feature_quatatec_lite.databinding.FragmentBogorCreateRequestServicesBinding

import java.util.ArrayList
import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

import prefs.PrefsStore

/**
 * Bogor service-request form: the user picks a kecamatan, a kelurahan and a service.
 */
class BogorCreateRequestServicesFragment : BaseAppFragment() {

    val binding by FragmentAutoClearedValueBinding(FragmentBogorCreateRequestServicesBinding::bind)

    /**
     * Holds kelurahanList and selectedKabupatenKotaId. observeAndLoadCategories reads both when it
     * builds the category request.
     */
    val filterViewModel: FilterServicesViewModel by viewModel()
    /**
     * Its categories list is kept in the same order as the service spinner's items after the
     * prompt, which lets a selected position map straight back to a category.
     */
    private val createViewModel: CreateMyRequestViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_bogor_create_request_services
    }

    override fun onInit() {
        //nothing
    }

    override fun onFirstStart() {
        // An empty area name, or any exception during the DAO lookup, leaves localGovtDomainDao as
        // null.
        val areaName = PrefsStore.getString("SELECTED_AREA")
        val localGovtDomainDao: LocalGovtDomainDao? = if (TextUtils.isEmpty(areaName)) {
            null
        } else {
            try {
                ValdevelApp.daoProvider.getDao(
                    LocalGovtDomainDao::class.java,
                    areaName
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        val kabupatenKotaId = localGovtDomainDao!!.kabupatenKotaId
        filterViewModel.servicesLiveData.observe(this, AreaStateHandler(this))
        filterViewModel.executeUseCase { CallDataContinuation(filterViewModel, 1, kabupatenKotaId, null, null)() }
    }

    override fun loadData() {
        //nothing
    }

    override fun setupListeners() {
        binding.btnRequest.setOnClickListener { view ->
            if (view.context != null) {
                c_2.j(view, ValdevelApp.Companion, view)
            }
            // Each field's error is cleared before it is checked, so a message left from an
            // earlier tap disappears once the field is filled. All three checks run even after one
            // fails, so every missing field is marked in a single tap.
            val errorMessage = getString(R.string.mandatory)
            var isValid = true
            binding.tvKecamatan.error = null
            // A position below 1 covers both the prompt at 0 and -1, which a spinner reports when
            // it has no adapter or no items.
            if (binding.spKecamatan.selectedItemPosition < 1) {
                binding.tvKecamatan.error = errorMessage
                isValid = false
            }
            binding.tvKelurahan.error = null
            if (binding.spKelurahan.selectedItemPosition < 1) {
                binding.tvKelurahan.error = errorMessage
                isValid = false
            }
            binding.tvService.error = null
            if (binding.spService.selectedItemPosition < 1) {
                binding.tvService.error = errorMessage
                isValid = false
            }
            if (isValid) {
                // If the lookup or the handler throws, the exception is printed and the tap ends
                // there.
                try {
                    // position 0 is the placeholder item
                    val selectedCategory =
                        createViewModel.categories[binding.spService.selectedItemPosition - 1]
                    // Receives this fragment and the chosen category. For example, service
                    // position 3 resolves to categories[2].
                    CreateRequestServicesFragment.handleServiceType(this, selectedCategory)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStart() {
        // Repeats the lookup from onFirstStart, but writes to filterViewModel only when a DAO is
        // found. If the lookup fails, the previously stored id and name stay in place.
        val areaName = PrefsStore.getString("SELECTED_AREA")
        val localGovtDomainDao: LocalGovtDomainDao? = if (TextUtils.isEmpty(areaName)) {
            null
        } else {
            try {
                ValdevelApp.daoProvider.getDao(
                    LocalGovtDomainDao::class.java,
                    areaName
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        if (localGovtDomainDao != null) {
            filterViewModel.selectedKabupatenKotaId = localGovtDomainDao.kabupatenKotaId
            filterViewModel.selectedAreaName = localGovtDomainDao.name
        }
        super.onStart()
        // Uses selectedAreaName, which was set just above, as the toolbar's second text.
        showToolbarWithDefaults(
            getString(R.string.request_service),
            filterViewModel.selectedAreaName
        )
        // Marks step 1 of the steps listed in the create_service_request string array.
        showStepIndicator(
            1,
            resources.getStringArray(R.array.create_service_request),
            R.drawable.shape_circle_primary_4,
            R.drawable.shape_circle_white_1,
            R.color.primary_1,
            R.color.primary_1,
            R.color.primary_5,
            R.color.white_1,
            R.color.primary_1
        )
    }

    /**
     * A change at one level invalidates everything below it. Level 1 empties both the kelurahan
     * and the service choices, level 2 empties only the services, and any other level changes
     * nothing.
     */
    fun resetDependentSpinners(level: Int) {
        when (level) {
            1 -> {
                filterViewModel.kelurahanList.clear()
                binding.spKelurahan.adapter = null
                createViewModel.categories.clear()
                binding.spService.adapter = null
            }
            2 -> {
                createViewModel.categories.clear()
                binding.spService.adapter = null
            }
        }
    }

    /**
     * Builds and applies an [ArrayAdapter] for the given spinner; level 1 is the kecamatan
     * spinner, any other level the kelurahan spinner. Item 0 is a placeholder prompt.
     * Also attaches an [AreaSelectionListener].
     */
    fun populateSpinner(level: Int, spinner: Spinner, dataList: ArrayList<OpdDomainDao>) {
        // The adapter is cleared before anything else, so an empty dataList leaves the spinner
        // blank instead of showing old items. In that case no listener is attached either.
        spinner.adapter = null
        if (dataList.isNotEmpty()) {
            // One extra slot holds the prompt. For example, four areas give five items, with area
            // i at slot i + 1.
            val items = arrayOfNulls<String?>(dataList.size + 1)
            val title = if (level == 1) {
                getString(R.string.kecamatan)
            } else {
                getString(R.string.kelurahan)
            }
            items[0] = ValdevelApp.appContext().getString(
                R.string.default_spinner,
                title.lowercase(Locale.getDefault())
            )
            for (i in dataList.indices) {
                // The string concatenation turns a null name into the text "null" rather than
                // failing.
                items[i + 1] = "" + dataList[i].opdKabupatenKotaName
            }
            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item, items
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            // The listener gets the same dataList, so a selected position maps back to its entry
            // by subtracting one.
            spinner.onItemSelectedListener = AreaSelectionListener(this, level, dataList)
        }
    }

    fun observeAndLoadCategories() {
        // Read before observing, so it must only be called while a real kelurahan is selected.
        // Position 0 would give index -1. For example, position 2 gives kelurahanList[1].
        val selectedKelurahan = filterViewModel.kelurahanList[binding.spKelurahan.selectedItemPosition - 1]
        // Each call adds another observer, with this fragment as the lifecycle owner.
        createViewModel.categoriesLiveData.observe(this) { resource ->
            when (resource) {
                is Loading -> {
                    showOverlay()
                }
                is Success -> {
                    // Success rebuilds the spinner from createViewModel.categories, not from the
                    // resource. An empty list leaves the service spinner blank but still hides the
                    // overlay.
                    binding.spService.adapter = null
                    if (createViewModel.categories.isNotEmpty()) {
                        val items = arrayOfNulls<String?>(createViewModel.categories.size + 1)
                        items[0] = ValdevelApp.appContext()
                            .getString(
                                R.string.default_spinner,
                                ValdevelApp.appContext().getString(R.string.service).lowercase(Locale.getDefault())
                            )
                        for (i in createViewModel.categories.indices) {
                            items[i + 1] = "" + createViewModel.categories[i].name
                        }
                        val adapter = ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_spinner_item, items
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        binding.spService.adapter = adapter
                        binding.spService.onItemSelectedListener = ClearErrorOnSelectListener(this)
                    }
                    hideOverlay()
                }
                is Failure -> {
                    hideOverlay()
                    showThrowableErrorWithRetry(
                        Throwable(getString(R.string.error_message_something_went_wrong)),
                        ReloadServicesAction(this)
                    )
                }
                is Idle -> {
                    hideOverlay()
                    showNoInternet(ReloadBogorServicesAction(this))
                }
                else -> {}
            }
        }
        // Passes false, the stored kabupaten/kota id and the selected kelurahan entry, with the
        // remaining three arguments null.
        createViewModel.executeUseCase {
            CallCategoryContinuation(
                createViewModel,
                false,
                filterViewModel.selectedKabupatenKotaId,
                selectedKelurahan,
                null,
                null,
                null
            )()
        }
    }

}
