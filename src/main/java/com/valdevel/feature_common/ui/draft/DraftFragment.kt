/*
 * Shows a searchable, paged list of drafts and opens the chosen draft by navigating to a URI built
 * from its type and id. onFirstStart wires the RecyclerView, paging scroll listener,
 * pull-to-refresh and search box, and each of these ends in fetchDrafts, which asks DraftViewModel
 * for a page. The adapter is given the view model's drafts list. Each state posted to
 * resultLiveData, observed in loadData, drives the overlay, and settled states end in refreshView,
 * which toggles the empty view and notifies the adapter. Typed search is debounced by one second
 * through a shared main-thread Handler and searchRunnable, which fetchDrafts and onDestroyView
 * cancel.
 */
package com.valdevel.feature_common.ui.draft

import app.adapter.DraftAdapter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.BaseFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_common.data.DraftDomainDao
import com.valdevel.feature_common.R
import com.valdevel.feature_common.databinding.FragmentDraftBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.paging.PagingScrollListener
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success

open class DraftFragment : BaseAppFragment(), DraftAdapter.OnDraftClickListener {

    companion object

    /**
     * Pending debounced search, kept so that a new keystroke, an explicit fetch or view teardown
     * can remove it from handler before it fires.
     */
    private var searchRunnable: Runnable? = null
    private lateinit var draftAdapter: DraftAdapter
    private val viewModel by viewModel<DraftViewModel>()
    private var pagingListener: PagingScrollListener? = null

    private val binding by FragmentAutoClearedValueBinding(FragmentDraftBinding::bind)
    private val handler = Handler(Looper.getMainLooper())

    override fun onInit() {

    }

    override fun onFirstStart() {
        // The adapter is handed the same drafts list the view model fills, so refreshView only has
        // to notify it and never passes the list again.
        draftAdapter = DraftAdapter(this, viewModel.drafts)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        binding.rvDraft.layoutManager = layoutManager
        binding.rvDraft.adapter = draftAdapter
        // loadMoreAction calls fetchDrafts with isNew false, so the view model requests the page
        // after the rows already held and appends it.
        pagingListener = PagingScrollListener(
            layoutManager = layoutManager,
            recyclerView = binding.rvDraft,
            loadMoreAction = { fetchDrafts() }
        )

        binding.rvDraft.addOnScrollListener(pagingListener!!)
        binding.etSearchDraft.requestFocus()
        // The first load passes isNew false, but with an empty list the view model still computes
        // page (0 + 29) / 30 = 0.
        fetchDrafts()
        // Pull-to-refresh passes true, which reloads page 0 and replaces the list once the fetch
        // succeeds.
        binding.srRefresh.setOnRefreshListener { fetchDrafts(true) }
        setupSearch(binding)
    }

    private fun setupSearch(binding: FragmentDraftBinding) {
        val searchHint = getString(R.string.search_by_nop_nopd_category)
        binding.etSearchDraft.hint = searchHint

        binding.etSearchDraft.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce: restart the search one second after the last keystroke
                searchRunnable?.let { handler.removeCallbacks(it) }
                searchRunnable = Runnable {
                    searchRunnable?.let { handler.removeCallbacks(it) }
                    fetchDrafts(true)
                }
                // Example: typing three characters 200 ms apart removes the first two posts, so
                // only one fetch runs about 1000 ms after the third keystroke.
                handler.postDelayed(searchRunnable!!, 1000)
            }
        })

        // Enter is checked on key-up so one press searches once, at once; fetchDrafts also drops
        // any pending debounced search so the same query is not sent twice.
        binding.etSearchDraft.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                fetchDrafts(true)
                true
            } else {
                false
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_draft

    override fun loadData() {
        // Success, Failure and Idle all hide the overlay and call refreshView, so the refresh
        // spinner stops even when a load fails.
        viewModel.resultLiveData.observe(this) {
            when (it) {
                is Loading -> {
                    inOverlay = true
                    // The blocking overlay appears only while the list is empty; paging or
                    // refreshing with rows already shown leaves them visible.
                    if (viewModel.drafts.size == 0) showOverlay()
                }

                is Success -> {
                    hideOverlay()
                    inOverlay = false

                    refreshView()
                }

                is Failure -> {
                    hideOverlay()
                    inOverlay = false
                    refreshView()
                }

                is Idle -> {
                    hideOverlay()
                    inOverlay = false
                    refreshView()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Removes the pending search so it cannot call fetchDrafts, which reads binding, after the
        // view is gone, and cancels running loads before the base teardown.
        searchRunnable?.let { handler.removeCallbacks(it) }
        viewModel.clearDisposable()
        super.onDestroyView()
    }

    private fun fetchDrafts(isNew: Boolean = false) {
        // Any fetch supersedes a pending debounced search, so the delayed runnable cannot repeat
        // the same request.
        searchRunnable?.let { handler.removeCallbacks(it) }
        // With isNew false, results are appended. Search and pull-to-refresh pass true to clear the list first.
        viewModel.getDrafts(binding.etSearchDraft.text, isNew)
    }

    /**
     * With zero drafts the list is hidden and the empty layout shown; otherwise the reverse.
     */
    private fun refreshView() {
        binding.srRefresh.isRefreshing = false

        if (viewModel.drafts.size == 0) {
            binding.rvDraft.visibility = View.GONE
            binding.llDraftEmpty.visibility = View.VISIBLE
        } else {
            binding.rvDraft.visibility = View.VISIBLE
            binding.llDraftEmpty.visibility = View.GONE
        }
        // A whole-list notify, because a load may have cleared and refilled the rows or appended a
        // page.
        draftAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(R.string.draft))
    }

    /**
     * Maps dao.type to a string resource filled with dao.id and parsed as a URI; types 1 to 6 are
     * handled, and any other type gives null so the click does nothing.
     */
    override fun onDraftClick(dao: DraftDomainDao) {
        val code = when (dao.type) {
            1 -> Uri.parse((ValdevelApp.getInstance().getString(R.string.feature_tax_services_tax_report_draft, dao.id)))
            3 -> Uri.parse( ValdevelApp.getInstance().getString(R.string.telnevia_draft, dao.id))
            5 -> Uri.parse( ValdevelApp.getInstance().getString(R.string.telnevia_draft_snapstruk, dao.id))
            2 -> Uri.parse(ValdevelApp.getInstance().getString(
                R.string.feature_tax_services_pbb_service_draft,
                dao.id
            ))

            6 -> Uri.parse(ValdevelApp.getInstance().getString(
                R.string.feature_tax_services_pbb_service_draft_gov,
                dao.id
            ))

            4 -> Uri.parse(ValdevelApp.getInstance().getString(
                R.string.quatatec_lite_gov_feature_service_request_create_draft,
                dao.id
            ))

            else -> null
        }

        code?.let {
            // Type 1 goes through BaseFragment.navigateTo; every other mapped type navigates with
            // this fragment's NavController.
            if (dao.type == 1) {
                BaseFragment.navigateTo(this, it)
            } else {
                NavHostFragment.findNavController(this).navigate(it)
            }
        }
    }
}
