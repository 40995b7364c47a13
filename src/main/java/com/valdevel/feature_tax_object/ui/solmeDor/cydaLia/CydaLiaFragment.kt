/*
 * Typed queries go to the view model, whose searchResults state refills a list shown by
 * TaxObjectAdapter. A tapped item starts a verification check, and its verifResult state opens
 * either the detail or the verification screen. selectedTaxObject carries the tapped item from
 * onTaxObjectSelected to the verifResult observer. Searches use kabupatenKotaId and kind as onInit
 * set them, and onFirstStart must set the adapter before any Success state or resetSearchList
 * touches it.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.cydaLia

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.galtanor.TaxObjectConstants
import app.tax.ui.TaxObjectAdapter
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentCydaLiaBinding
import cydalia.support.RefreshSearchStateAction
import cydalia.support.ReloadSolmeDorAction
import cydalia.support.ResetSearchListAction
import cydalia.support.SearchQueryWatcher
import cydalia.support.checkVerifSolmeDorReportCoroutine
import cydalia.support.cydaLiaCoroutine
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore

/**
 * Search / add a non-PBB tax object of an area (pass_id = kabupaten id, pass_data = what the search is for): a query
 * lists matching objects; a chosen object opens its detail when the user is verified for it, else the verification.
 */
class CydaLiaFragment : BaseAppFragment(), TaxObjectAdapter.OnTaxObjectSelectedListener {

    private val viewModel: CydaLiaViewModel by viewModel()
    private val binding by FragmentAutoClearedValueBinding(FragmentCydaLiaBinding::bind)

    var pendingSearch: Runnable? = null
    val handler = Handler(Looper.getMainLooper())
    /**
     * The tapped item awaiting its verification result; while null, a verifResult Success is
     * ignored.
     */
    var selectedTaxObject: TaxObjectDomainDao? = null

    private val taxObjects = arrayListOf<TaxObjectDomainDao>()
    private lateinit var adapter: TaxObjectAdapter
    private var kabupatenKotaId = -1
    private var kind = ""

    override fun getLayoutId(): Int = R.layout.fragment_cydalia

    override fun onInit() {
        // Example: pass_id "12" gives 12, while "abc" or a missing entry gives -1;
        // requireArguments throws if the fragment has no arguments at all.
        kabupatenKotaId = requireArguments().getString(getString(R.string.pass_id))?.toIntOrNull() ?: -1
        kind = requireArguments().getString(getString(R.string.pass_data)) ?: ""
    }

    override fun onFirstStart() {
        // adapter is lateinit, so it must be assigned here before a Success state or
        // resetSearchList reaches notifyDataSetChanged; taxObjects is passed in and later updated
        // in place.
        adapter = TaxObjectAdapter(this, taxObjects, false)
        binding.rvTaxObject.layoutManager = LinearLayoutManager(context)
        binding.rvTaxObject.adapter = adapter
        binding.etSearch.addTextChangedListener(SearchQueryWatcher(this))
        binding.swipeRefresh.setOnRefreshListener { onReload() }
    }

    override fun loadData() {
        // Every state, Loading included, stops the swipe-refresh spinner before being handled.
        viewModel.searchResults.observe(this) { state ->
            binding.swipeRefresh.isRefreshing = false
            when (state) {
                is Loading -> showOverlay()
                is Success -> {
                    hideOverlay()
                    taxObjects.clear()
                    taxObjects.addAll(state.value)
                    adapter.notifyDataSetChanged()
                    binding.tvEmpty.text = getString(R.string.tax_object_is_not_available)
                    // The empty message shows only for a query with no hits: zero results for "ab"
                    // show it, while zero results with an empty field hide it.
                    binding.tvEmpty.visibility = if (taxObjects.isEmpty() && "${binding.etSearch.text}".isNotEmpty()) View.VISIBLE else View.GONE
                }
                is Failure -> {
                    hideOverlay()
                    showThrowableErrorWithRetry(state.error, RefreshSearchStateAction(this))
                }
                is Idle -> {
                    hideOverlay()
                    showNoInternet(ReloadSolmeDorAction(this))
                }
            }
        }
        viewModel.verifResult.observe(this) { state ->
            when (state) {
                is Loading -> showOverlay()
                is Success -> {
                    hideOverlay()
                    // A reset between tap and result clears selectedTaxObject, and the result is
                    // then dropped without navigating.
                    val taxObject = selectedTaxObject ?: return@observe
                    // Any status other than VERIFIED_STATUS, including an unexpected one, goes to
                    // verification.
                    if (state.value.status == TaxObjectConstants.VERIFIED_STATUS) openDetail(taxObject) else openVerification(taxObject)
                }
                is Failure -> {
                    hideOverlay()
                    showThrowableErrorWithRetry(state.error, ResetSearchListAction(this))
                }
                is Idle -> {
                    hideOverlay()
                    showNoInternet(ReloadSolmeDorAction(this))
                }
            }
        }
    }

    override fun onTaxObjectSelected(item: TaxObjectDomainDao) {
        // Stored before the check starts so the verifResult observer knows which object the answer
        // belongs to.
        selectedTaxObject = item
        viewModel.executeUseCase { checkVerifSolmeDorReportCoroutine(viewModel, "${item.identitasObjekPajak}") }
    }

    /** The query typed 3 s ago is searched. */
    fun handleSearch() = loadSearchResults()

    fun loadSearchResults() {
        // Leading and trailing spaces are dropped: "  ab " searches for "ab".
        val query = "${binding.etSearch.text}".trim()
        viewModel.executeUseCase { cydaLiaCoroutine(query, viewModel, kabupatenKotaId, kind) }
    }

    fun resetSearchList() {
        // Also clears the selection, so a verification result still in flight is ignored.
        selectedTaxObject = null
        taxObjects.clear()
        adapter.notifyDataSetChanged()
    }

    fun onReload() = loadSearchResults()

    private fun openDetail(taxObject: TaxObjectDomainDao) {
        // Set again so it holds this object while the action, which receives only this fragment,
        // runs.
        selectedTaxObject = taxObject
        cydalia.support.OpenSolmeDorDetailAction(this)()
    }

    private fun openVerification(taxObject: TaxObjectDomainDao) {
        // The next screen gets the object's identity under pass_data, its name under pass_action,
        // and the area id as an Int under pass_id.
        NavHostFragment.findNavController(this).navigate(R.id.verificationSolmeDorReportFragment, bundleOf(
            getString(R.string.pass_data) to taxObject.identitasObjekPajak,
            getString(R.string.pass_action) to taxObject.namaObjekPajak,
            getString(R.string.pass_id) to kabupatenKotaId))
    }

    override fun onDestroyView() {
        // Cancels the queued runnable, if any, so it never runs after the view is destroyed.
        pendingSearch?.let { handler.removeCallbacks(it) }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(R.string.add_tax_object), null, BaseActivity.MODE_PRIMARY)
    }
}
