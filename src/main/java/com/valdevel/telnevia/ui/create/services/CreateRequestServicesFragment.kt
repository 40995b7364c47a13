/*
 * Shows a searchable list of service categories for the area saved in preferences and lets the
 * user open, call, browse or file a request for a chosen category. onInit restores the search
 * argument and saved OPD filters, onStart reads the area, and onFirstStart wires the two adapters
 * and starts the first load. Filter and search changes go through refreshList to applySearch,
 * while loads and reloads go through loadServices. Category states come back through
 * handleCategoryState to updateEmptyState. refreshList and updateEmptyState use the lateinit
 * adapters, so they must not run before onFirstStart has created them.
 */
package com.valdevel.telnevia.ui.create.services

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.c_2
import androidx.recyclerview.widget.LinearLayoutManager
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import co.id.valdevel.domain_garrodor.data.WebviewCommonDomainDao
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.BaseFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState as ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_common.ui.operational.DradaNexViewModel
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import com.valdevel.feature_quatatec_lite.R
import com.valdevel.feature_quatatec_lite.databinding.FragmentCreateRequestServicesBinding
import app.createservices.CheckOpLaporSptpdHandler
import app.createservices.SearchTextWatcher
import app.createservices.TaxServiceNavigationAction
import java.lang.reflect.Type
import keyboard.KeyboardUtils
import keys.FragmentKeyListener
import app.ui.garrodor.FilterAdapter
import app.ui.garrodor.ServiceCategoryAdapter
import app.garrodor.create.CallCategoryContinuation
import app.garrodor.create.CheckOpLaporSptpdContinuation
import app.dradanex.CallDradaNexContinuation
import app.dradanex.DradaNexViews
import com.valdevel.domain_utils.data.OperationHourDomainDao
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.helper.FileList
import prefs.PrefsStore
import refresh.RefreshCallback
import app.ticket.network.TicketEndpoints

class CreateRequestServicesFragment : BaseAppFragment(), ServiceCategoryAdapter.CategoryActionListener,
    FilterAdapter.FilterListener {
    val handler = Handler(Looper.getMainLooper())
    /**
     * Cleared from handler in onDestroyView, so any refresh still queued does not run after the
     * view is gone.
     */
    var pendingRefresh: Runnable? = null
    val viewModel: CreateMyRequestViewModel by viewModel()
    private val dradaNexViewModel: DradaNexViewModel by viewModel()
    private val binding by FragmentAutoClearedValueBinding(FragmentCreateRequestServicesBinding::bind)
    /**
     * Holds -1 until onStart copies the saved area's kabupatenKotaId here; loadServices passes it
     * to CallCategoryContinuation.
     */
    var selectedOpdId = -1
    var areaName: String? = null
    private var searchQuery: String? = null
    /**
     * Acts as a drill-down path of OPD filters in which only the last entry is sent as the active
     * filter. The same list instance is handed to FilterAdapter, so every change here must be
     * followed by refreshList to redraw the chips.
     */
    val selectedOpdList = ArrayList<OpdDomainDao>()
    private var selectedCategory: CategoryDomainDao? = null
    /**
     * Created in onFirstStart over viewModel.categories, so the adapter shows whatever the view
     * model puts into that list.
     */
    private lateinit var categoryAdapter: ServiceCategoryAdapter
    private lateinit var filterAdapter: FilterAdapter

    override fun getLayoutId(): Int
        {
            return R.layout.fragment_create_request_services
        }

    /**
     * Registers CheckOpLaporSptpdHandler on submitStateLiveData before launching the check, so the
     * result state has an observer when it arrives.
     */
    fun checkOpLaporSptpd() {
        viewModel.submitStateLiveData.observe(this, CheckOpLaporSptpdHandler(this))
        viewModel.executeUseCase { CheckOpLaporSptpdContinuation(viewModel)() }
    }

    /**
     * Maps the category load state to the loading overlay. Success means data is present, while
     * Idle and Failure both go to updateEmptyState(true) and the error variant of the empty
     * screen.
     */
    private fun handleCategoryState(state: ViewState<*>) {
        if (state is Loading<*>) {
            showOverlay()
        } else if (state is Success<*>) {
            updateEmptyState(false)
            hideOverlay()
        } else if (state is Idle<*>) {
            updateEmptyState(true)
            hideOverlay()
        } else if (state is Failure<*>) {
            updateEmptyState(true)
            hideOverlay()
        }
    }

    override fun onStartAlways() {
        super.onStartAlways()

        // Replaces the selected OPD filters with the list returned by the filter screen
        observeBackStackResult(getString(R.string.pass_data)) { value: String? ->
            if (value != null) {
                selectedOpdList.clear()
                try {
                    // The token supplies the generic list type, so Gson can build OpdDomainDao
                    // elements instead of untyped maps.
                    val listType: Type = OpdDomainListTypeToken().type
                    selectedOpdList.addAll(
                        ValdevelApp.gson.fromJson(
                            value,
                            listType
                        ) as Collection<OpdDomainDao>
                    )
                } catch (e: Exception) {
                    // A malformed result leaves the filter list empty, because it was cleared
                    // before parsing, but the list is still refreshed.
                    e.printStackTrace()
                }
                refreshList()
            }
        }
    }

    companion object {
        /**
         * Runs action only when a USER_TOKEN is stored. Otherwise it shows a retry error whose
         * button opens the login feature, and the view check skips navigation if the fragment has
         * already lost its view.
         */
        fun checkLoginThen(fragment: BaseAppFragment, action: () -> Unit) {
            if (PrefsStore.getString("USER_TOKEN") == null) {
                fragment.showErrorWithRetry(
                    R.drawable.img_action_failed,
                    ValdevelApp.appContext().getString(R.string.sorry),
                    ValdevelApp.appContext().getString(R.string.error_message_not_yet_login),
                    ValdevelApp.appContext().getString(R.string.login)
                ) {
                    if (fragment.view != null) {
                        BaseFragment.navigateTo(
                            fragment,
                            Uri.parse(
                                ValdevelApp.appContext()
                                    .getString(R.string.feature_user_login)
                            )
                        )
                    }
                }
            } else {
                action()
            }
        }

        // Opens the service according to its tipeLayanan; type 5 does nothing
        fun handleServiceType(fragment: BaseAppFragment, categoryItem: CategoryDomainDao) {
            // Worked cases: 0, 1 or any negative value opens the create screen after the login
            // check, 2 dials, 3 opens the web view, 4 opens a VIEW intent, 5 does nothing, and 6
            // or more matches no branch, so it also does nothing.
            val tipeLayanan = categoryItem.tipeLayanan
            when {
                tipeLayanan == 5 -> Unit

                tipeLayanan <= 1 -> checkLoginThen(fragment) {
                    if (fragment.view != null) {
                        BaseFragment.navigateTo(
                            fragment,
                            Uri.parse(
                                fragment.getString(
                                    R.string.telnevia_create,
                                    ("" + categoryItem.name).replace(" ", "_"),
                                    categoryItem.dinasId,
                                    categoryItem.id,
                                    categoryItem.estimation, true
                                )
                            )
                        )
                    }
                }

                tipeLayanan == 2 -> fragment.startActivity(
                    Intent(
                        "android.intent.action.DIAL",
                        Uri.parse("tel:" + Uri.encode(categoryItem.value))
                    )
                )

                tipeLayanan == 3 -> {
                    val webviewCommonDomainDao =
                        WebviewCommonDomainDao(
                            categoryItem.id,
                            null,
                            categoryItem.value,
                            categoryItem.ikon,
                            null,
                            1
                        )
                    // The detail screen reads its item from WEBVIEW_SELECT_WEBHUB, so the new JSON
                    // must be stored before navigateTo runs.
                    PrefsStore.remove(
                        "WEBVIEW_SELECT_WEBHUB"
                    )
                    PrefsStore.putString(
                        "WEBVIEW_SELECT_WEBHUB",
                        ValdevelApp.gson.toJson(webviewCommonDomainDao)
                    )
                    BaseFragment.navigateTo(
                        fragment,
                        Uri.parse(
                            ValdevelApp.appContext()
                                .getString(R.string.feature_webview_detail)
                        )
                    )
                }

                tipeLayanan == 4 -> {
                    // The value field is used as the target URI, so what opens depends on
                    // whichever app handles that URI.
                    fragment.startActivity(Intent("android.intent.action.VIEW").setData(
                        Uri.parse(
                            categoryItem.value
                        )
                    ))
                }
            }
        }
    }

    /**
     * syncData is passed through to the continuation. The request carries the area id, the last
     * OPD filter or null, the query argument from onInit and the current search text, with empty
     * text sent as null.
     */
    fun loadServices(syncData: Boolean) {
        viewModel.categoriesLiveData.observe(this, ::handleCategoryState)
        val text = binding.etSearch.getText()
        val query = if (TextUtils.isEmpty(text)) null else
            text.toString()
        val task = CallCategoryContinuation(
                viewModel,
                syncData,
                selectedOpdId,
                if (selectedOpdList.isEmpty()) null else selectedOpdList.get(selectedOpdList.size - 1),
                null,
                searchQuery,
                query
            )
        viewModel.executeUseCase { task() }
    }

    /**
     * Runs after every load outcome. It stops the pull-to-refresh spinner, puts focus and the
     * caret at the end of the search field and opens the keyboard. The error flag only matters
     * when viewModel.categories is empty, and it chooses between an error message and the
     * area-based message.
     */
    fun updateEmptyState(error: Boolean) {
        binding.root.setRefreshing(false)
        binding.etSearch.requestFocus()
        binding.etSearch.setFocusable(true)
        if (!TextUtils.isEmpty(binding.etSearch.getText())) {
            binding.etSearch.setSelection(binding.etSearch.getText().length)
        }
        KeyboardUtils.showSoftKeyboard(binding.etSearch)
        if (viewModel.categories.size == 0) {
            binding.btnEmptyReload.visibility = View.VISIBLE
            // The reload button forces a fresh load with syncData true, unlike the first load in
            // onFirstStart, which passes false.
            binding.btnEmptyReload.setOnClickListener { v: View ->
                if (v.context != null) {
                    c_2.j(v, ValdevelApp, v)
                }
                loadServices(true)
            }
            binding.llEmpty.visibility = View.VISIBLE
            binding.rvServices.setVisibility(View.GONE)
            if (error) {
                binding.ivEmpty.setImageResource(R.drawable.img_action_not_found)
                binding.tvEmptyTitle.setText(getString(R.string.error_message_something_went_wrong))
                binding.tvEmptyDetail.setText(getString(R.string.please_try_again))
            } else {
                // The area JSON is parsed again here. Missing or unparsable data gives a null id,
                // so comingSoon is false and the "data not found" message is shown.
                val `object` = PrefsStore.getString("SELECTED_AREA")
                val localGovtDomainDao: LocalGovtDomainDao? = if (TextUtils.isEmpty(`object`)) null
                else try {
                    ValdevelApp.gson.parse(
                        LocalGovtDomainDao::class.java,
                        `object`
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val kabupatenKotaId = localGovtDomainDao?.kabupatenKotaId
                // Area 24 has no services yet in every build flavour
                val comingSoon = if ("prod" == "dev") kabupatenKotaId == 24
                else if ("prod" == "demo") kabupatenKotaId == 24
                else kabupatenKotaId == 24
                // For example, a saved area with kabupatenKotaId 24 gets the waiting image and
                // coming-soon text instead of "not found".
                if (comingSoon) {
                    binding.tvEmptyTitle.setText(getString(R.string.coming_soon))
                    binding.tvEmptyDetail.setText(getString(R.string.please_wait_for_the_services))
                    binding.ivEmpty.setImageResource(R.drawable.img_action_waiting)
                } else {
                    binding.ivEmpty.setImageResource(R.drawable.img_action_not_found)
                    binding.tvEmptyTitle.setText(getString(R.string.error_message_data_not_found))
                    binding.tvEmptyDetail.setText(getString(R.string.please_try_again))
                }
            }
        } else {
            binding.llEmpty.setVisibility(View.GONE)
            binding.rvServices.setVisibility(View.VISIBLE)
        }
        // Called in both branches, so the list redraws from viewModel.categories even when it
        // stays hidden.
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * Filters the categories already loaded through the view model instead of reloading them. It
     * uses the current search text and the last selected OPD, so calling it after each filter
     * change keeps both inputs applied together.
     */
    fun applySearch() {
        viewModel.categoriesLiveData.observe(this, ::handleCategoryState)
        val text = binding.etSearch.getText()
        val query = if (TextUtils.isEmpty(text)) null else
            text.toString()
        viewModel.filterCategories(
            query,
            if (selectedOpdList.isEmpty()) null else selectedOpdList.get(selectedOpdList.size - 1)
        )
    }

    override fun onInit() {
        searchQuery =
            requireArguments().getString(getString(R.string.pass_data))
        // The match is case-sensitive, so "null" and "nullable" are both dropped, but "NULL" is
        // kept as the query.
        if (!TextUtils.isEmpty(searchQuery) && searchQuery!!.contains(
                "null",
                false
            )
        ) {
            searchQuery = null
        }
        val savedFilters = ArrayList<OpdDomainDao>()
        try {
            val `object` = PrefsStore.getString("FILTER_OPD_SERVICES")
            if (!TextUtils.isEmpty(`object`)) {
                val listType: Type = OpdDomainListTypeToken().type
                savedFilters.addAll(
                    ValdevelApp.gson.fromJson(
                        `object`,
                        listType
                    ) as Collection<OpdDomainDao>
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The saved filters are removed right after reading, so they seed selectedOpdList only
        // once and a later onInit starts without them.
        PrefsStore.remove("FILTER_OPD_SERVICES")
        if (savedFilters.size > 0) {
            selectedOpdList.addAll(savedFilters)
        }
    }

    override fun onFirstStart() {
        categoryAdapter = ServiceCategoryAdapter(
            this,
            viewModel.categories
        )
        // Orientation 1 is LinearLayoutManager.VERTICAL, for the main service list.
        val layoutManager = LinearLayoutManager(context, 1, false)
        binding.rvServices.setLayoutManager(layoutManager)
        binding.rvServices.setAdapter(categoryAdapter)
        binding.etSearch.addTextChangedListener(SearchTextWatcher(
            this
        ))
        binding.etSearch.setOnKeyListener(FragmentKeyListener(this, 1))
        // Loads before filterAdapter exists. That works because loadServices and its state handler
        // touch only categoryAdapter, which was created above.
        loadServices(false)
        filterAdapter = FilterAdapter(this, selectedOpdList)
        binding.rvFilter.setLayoutManager(
            LinearLayoutManager(
                context,
                0,
                false
            )
        )
        binding.rvFilter.setAdapter(filterAdapter)
        // Runs once here so the filter bar visibility and the search results match any filters
        // restored in onInit.
        refreshList()
        binding.root.setOnRefreshListener(RefreshCallback(this, 5))
    }

    /**
     * Hides the filter bar when no OPD is selected, then reapplies the search, so each filter edit
     * immediately narrows the shown categories.
     */
    fun refreshList() {
        filterAdapter.notifyDataSetChanged()
        if (selectedOpdList.size == 0) {
            binding.llFilter.setVisibility(View.GONE)
        } else {
            binding.llFilter.setVisibility(View.VISIBLE)
        }
        applySearch()
    }

    /**
     * Depends on selectedCategory set by onItemClick. The file path is stored under
     * SNAPSTRUK_FILE_PATH before navigation so the next screen can read it, and nothing happens if
     * the path, category or view is missing.
     */
    override fun onFileSelected(filepath: String?) {
        if (filepath != null) {
            val categoryItem = viewModel.selectedCategory.value as CategoryDomainDao?
            if (categoryItem != null && view != null) {
                PrefsStore.putValue(
                    "SNAPSTRUK_FILE_PATH",
                    filepath
                )
                navigateToUri(
                    true,
                    Uri.parse(
                        ValdevelApp.appContext().getString(
                            R.string.telnevia_create_snapstruk,
                            ("" + categoryItem.name).replace(" ", "_"),
                            categoryItem.dinasId,
                            categoryItem.id,
                            categoryItem.estimation
                        )
                    )
                )
            }
        }
    }

    override fun loadData() {
    }

    override fun setupListeners() {
        binding.ivFilterService
            .setOnClickListener(View.OnClickListener { v: View ->
                if (v.context != null) {
                    c_2.j(v, ValdevelApp, v)
                }
                if (view != null) {
                    navigateToUri(
                        true,
                        Uri.parse(getString(R.string.telnevia_filter_service))
                    )
                }
            })
        // Clearing all filters and refreshing makes applySearch run again with a null OPD, keeping
        // only the text filter.
        binding.ivClearFilter.setOnClickListener(View.OnClickListener { v: View ->
            if (v.context != null) {
                c_2.j(v, ValdevelApp, v)
            }
            selectedOpdList.clear()
            refreshList()
        })
    }

    /**
     * The category is stored in the view model first, because onFileSelected later reads it back
     * from there. When the type equals TicketEndpoints.maxRetryCount, the tax navigation runs only
     * after the login check; every other type goes to handleServiceType.
     */
    override fun onItemClick(categoryItem: CategoryDomainDao) {
        viewModel.selectedCategoryLiveData.value = categoryItem
        if (categoryItem.type == TicketEndpoints.maxRetryCount) {
            checkLoginThen(
                this, TaxServiceNavigationAction(
                    ("" + categoryItem.code), this, categoryItem
                )
            )
        } else {
            handleServiceType(this, categoryItem)
        }
    }

    /**
     * selectedCategory is saved before the call so handleCallDradaNex can title the
     * operational-hours dialog with this category's name.
     */
    override fun onInfoClick(categoryItem: CategoryDomainDao) {
        dradaNexViewModel.dradaNexLiveData.observe(this, ::handleCallDradaNex)
        selectedCategory = categoryItem
        dradaNexViewModel.launch(
            CallDradaNexContinuation(dradaNexViewModel, categoryItem.id, null)
        )
    }

    private fun handleCallDradaNex(state: ViewState<*>) {
        if (state is Loading<*>) {
            showOverlay()
        } else if (state is Success<*>) {
            hideOverlay()
            val name = selectedCategory?.name ?: ""
            // The Success value is cast to a list of OperationHourDomainDao, and a null name shows
            // as an empty title.
            DradaNexViews.showOperationalHours(this, name, state.value as List<OperationHourDomainDao>)
        } else if (state is Idle<*>) {
            hideOverlay()
            Toast.makeText(
                requireContext(),
                getString(R.string.error_message_data_not_found),
                Toast.LENGTH_SHORT
            ).show()
        } else if (state is Failure<*>) {
            hideOverlay()
            Toast.makeText(
                requireContext(),
                getString(R.string.error_message_connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Drops the deepest filter in the path, so the filter before it becomes the active one.
     */
    override fun onRemove() {
        selectedOpdList.removeLast()
        refreshList()
    }

    /**
     * Trims the filter path back to the tapped chip. For example, with [A, B, C], index 1 leaves
     * [A, B], and index -1 leaves an empty list.
     */
    override fun onItemClick(index: Int) {
        val newList = ArrayList<OpdDomainDao>()
        newList.addAll(selectedOpdList)

        // Clear the original list
        selectedOpdList.clear()

        // Keep the items up to and including index
        if (index >= 0) {
            for (i in 0..index) {
                selectedOpdList.add(newList[i])
            }
        }
        refreshList()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 124 are handled. Any grant value other than 0
        // (PERMISSION_GRANTED) counts as denied, so storage access is requested only when every
        // permission was granted and the storage check also passes.
        if (requestCode == 124) {
            var denied = 0
            for (i in grantResults) {
                if (i != 0) {
                    denied++
                }
            }
            if (denied == 0 && FileList.checkStoragePermission(this)) {
                requireContext()
                requestStorageAccess(false)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The item added here has no explicit id, so onOptionsItemSelected treats any id other
        // than home as this refresh action.
        val itm = menu.add(getString(R.string.refresh))
        itm.setTitle(getString(R.string.refresh))
        itm.setIcon(R.drawable.ic_refresh)
        itm.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onDestroyView() {
        if (pendingRefresh != null) {
            handler.removeCallbacks(pendingRefresh as Runnable)
        }
        super.onDestroyView()
    }

    /**
     * Home navigates up. Any other item reloads with syncData true unless an overlay is showing,
     * which avoids starting a second load during one already in progress. Returning false leaves
     * the event to other handlers as well.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            navigateUp()
        } else if (!inOverlay) {
            binding.root.setRefreshing(false)
            loadServices(true)
        }
        return false
    }

    /**
     * Reads the area before super.onStart so the toolbar subtitle can use areaName. If no area can
     * be parsed, the fragment navigates up but still finishes setting up the toolbar.
     */
    override fun onStart() {
        var selectedArea: LocalGovtDomainDao? = null
        val selectedOpd = PrefsStore.getString("SELECTED_AREA")
        try {
            if (!TextUtils.isEmpty(selectedOpd)) {
                selectedArea = ValdevelApp.gson.parse(
                    LocalGovtDomainDao::class.java,
                    selectedOpd
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (selectedArea != null) {
            selectedOpdId = selectedArea.kabupatenKotaId
            areaName = selectedArea.name
        } else {
            navigateUp()
        }
        super.onStart()
        showToolbarWithDefaults(
            getString(R.string.request_service),
            areaName,
            0
        )
        showStepIndicator(
            1,
            resources.getStringArray(R.array.create_service_request),
            R.drawable.shape_circle_primary_4, R.drawable.shape_circle_white_1,
            R.color.primary_1, R.color.primary_1, R.color.primary_5, R.color.white_1,
            R.color.primary_1
        )
        var selectedId: Int? = null
        // For example, a SELECTED_OPD of "7" hides the filter button, while "-1", text that is not
        // a number, or no value leaves it visible.
        val prefSelectedOpd = PrefsStore.getString("SELECTED_OPD")
        try {
            if (!TextUtils.isEmpty(prefSelectedOpd)) {
                selectedId = prefSelectedOpd!!.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (selectedId != null && selectedId > -1) {
            binding.ivFilterService.visibility = View.GONE
        }
    }
}
