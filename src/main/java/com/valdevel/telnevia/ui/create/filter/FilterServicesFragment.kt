/*
 * Lets the user narrow services by organization, then by kelurahan, RW and RT spinners. On first
 * start it reads the area saved in PrefsStore under SELECTED_AREA, observes servicesLiveData
 * through an OpdDomainListToken handler, and loads level 1 for that area. populateSpinner fills a
 * spinner with a placeholder at index 0, shows its layout and attaches an OpdSelectionListener,
 * while resetFilters empties and hides the levels below a given one. The search button sends the
 * chosen entries as JSON to the previous screen and navigates up.
 */
package com.valdevel.telnevia.ui.create.filter

import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import databinding.FragmentFilterServicesBinding
import telnevia.filter_services.CallDataContinuation
import telnevia.filter_services.OpdDomainListToken as DataStateHandler
import androidx.lifecycle.Observer
import telnevia.filter_services.OpdSelectionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import resources.R
import java.util.ArrayList
import java.util.Locale

/**
 * Fragment for filtering the services by organization and area levels.
 */
class FilterServicesFragment: BaseAppFragment() {

    val binding: FragmentFilterServicesBinding by FragmentAutoClearedValueBinding(FragmentFilterServicesBinding::bind)
    val viewModel by viewModel<FilterServicesViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_filter_services

    override fun onInit() {
    }

    override fun setupListeners() {


        binding.btnSearch.setOnClickListener { v ->
            if (v.context != null) {
                ValdevelApp.hideKeyboard(v.context, v)
            }

            // Spinner index 0 is the placeholder, so position p maps to list index p-1. For
            // example, picking position 2 takes opdList[1]. Hidden levels are ignored even if they
            // still hold a selection.
            val selectedOPDs = ArrayList<OpdDomainDao>()
            if (binding.spOpd.selectedItemPosition > 0) {
                selectedOPDs.add(viewModel.opdList[binding.spOpd.selectedItemPosition - 1])
            }

            if (binding.llKelurahan.visibility == View.VISIBLE && binding.spKelurahan.selectedItemPosition > 0) {
                selectedOPDs.add(viewModel.kelurahanList[binding.spKelurahan.selectedItemPosition - 1])
            }

            if (binding.llRw.visibility == View.VISIBLE && binding.spRw.selectedItemPosition > 0) {
                selectedOPDs.add(viewModel.rwList[binding.spRw.selectedItemPosition - 1])
            }

            if (binding.llRt.visibility == View.VISIBLE && binding.spRt.selectedItemPosition > 0) {
                selectedOPDs.add(viewModel.rtList[binding.spRt.selectedItemPosition - 1])
            }

            // With nothing chosen no result is set, but the screen still navigates up.
            if (!selectedOPDs.isEmpty()) {
                getString(R.string.pass_data)?.run {
                    setPreviousResult(
                        ValdevelApp.jsonParser.toJson(selectedOPDs),
                        this
                    )
                }
            }

            navigateUp()
        }
    }

    /**
     * Reads the selected area into the view model, then shows the toolbar
     */
    override fun onStart() {

        // The saved area is copied into the view model before super.onStart. A missing or
        // unreadable value leaves the view model unchanged.
        val json = PrefsStore.getString("SELECTED_AREA")
        var selectedArea: LocalGovtDomainDao? = null
        if (!TextUtils.isEmpty(json)) {
            try {
                selectedArea = ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, json)
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
        }

        selectedArea?.let { area ->
            viewModel.selectedKabupatenKotaId = area.kabupatenKotaId
            viewModel.selectedAreaName = area.name
        }
        super.onStart()

        val pageTitle = getString(R.string.filter_services)
        showToolbarWithDefaults(pageTitle, null, BaseActivity.MODE_PRIMARY)

    }

    /**
     * Observes the organization list and starts loading it for the selected area
     */
    override fun onFirstStart() {
        val json = PrefsStore.getString("SELECTED_AREA")
        var selectedArea: LocalGovtDomainDao? = null
        if (!TextUtils.isEmpty(json)) {
            try {
                selectedArea = ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, json)
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
        }

        // Without a saved area, nothing is observed or loaded.
        val area = selectedArea ?: return
        val kabupatenKotaId = area.kabupatenKotaId
        viewModel.servicesLiveData.observe(this, Observer(DataStateHandler(this@FilterServicesFragment)))
        // Starts at level 1 for the saved kabupaten/kota id.
        viewModel.executeUseCase { CallDataContinuation(viewModel, 1, kabupatenKotaId, null, null)() }
    }

    override fun loadData() {}

    /**
     * Function to populate the data into spinner view
     *
     * @param level The level to indicated which one to load
     * @param spinner To get which one spinner to fill
     * @param daos A collected list of data that will be used
     * @param layout Layout that wraps the spinner
     */
    fun populateSpinner(level: Int, spinner: Spinner, daos: ArrayList<OpdDomainDao>, layout: LinearLayout?) {
        // The old adapter is cleared first, so an empty list leaves the spinner blank and its
        // layout as it was.
        spinner.adapter = null

        if (!daos.isEmpty()) {
            // One extra slot holds the placeholder at index 0, which the search button relies on
            // when it subtracts 1.
            val temps = arrayOfNulls<String>(daos.size + 1)
            temps[0] = ValdevelApp.getAppContext().getString(
                R.string.default_spinner,
                ValdevelApp.getAppContext().getString(R.string.organization).lowercase(Locale.getDefault())
            )
            val size = daos.size
            for (i in 0 until size) {
                // A null name shows as "null".
                temps[i + 1] = "" + daos[i].opdKabupatenKotaName
            }

            val adapter: ArrayAdapter<String?> = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item , temps)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter

            // Level 4 (RT) is the last level, so it gets no listener that would load another
            // level.
            if (level != 4) {
                spinner.onItemSelectedListener = OpdSelectionListener(this@FilterServicesFragment, level, daos)
            }

            // A null layout leaves visibility untouched.
            layout?.run {
                this.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Reset spinner and its layout
     */
    private fun resetSpinner(spinner: Spinner, layout: LinearLayout) {
        // Removing the adapter and hiding the layout also makes the search button skip this level.
        spinner.adapter = null
        layout.visibility = View.GONE
    }

    /**
     * Reset data from each selected level
     */
    fun resetFilters(level: Int) {
        // Clears every level below the given one: 1 clears kelurahan, RW and RT; 2 clears RW and
        // RT; 3 clears RT. Any other level does nothing.
        when (level) {
            1 -> {
                viewModel.kelurahanList.clear()
                viewModel.rwList.clear()
                viewModel.rtList.clear()
                resetSpinner(binding.spKelurahan, binding.llKelurahan)
                resetSpinner(binding.spRw, binding.llRw)
                resetSpinner(binding.spRt, binding.llRt)
            }

            2 -> {
                viewModel.rwList.clear()
                viewModel.rtList.clear()

                resetSpinner(binding.spRw, binding.llRw)
                resetSpinner(binding.spRt, binding.llRt)

            }

            3 -> {
                viewModel.rtList.clear()
                resetSpinner(binding.spRt, binding.llRt)

            }
        }

    }

}
