/*
 * Lets the user pick a local government from a searchable list and returns the choice to the
 * previous screen. The fragment starts a CalviTroCallCoroutine on CalviTroViewModel, observes
 * resultState, and rebuilds the list from the view model's allDomains and filteredDomains on every
 * state except Loading. The search watcher and key listener receive the fragment itself.
 * Swipe-to-refresh reloads after a delay through the shared handler. Tapping an entry either sends
 * it back as JSON or, for an entry with both ids at -1, opens a dialog instead.
 */
package com.valdevel.feature_utils.ui.localGovt

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.databinding.FragmentLocalGovtBinding
import app.config.ServiceConfig
import createform.CloseDialogListener
import adapter.LocalGovAdapter
import group.SubmitDialogListener
import com.valdevel.core.ValdevelApp.Companion.hideKeyboard
import app.calvitro.CalviTroCallCoroutine
import app.calvitro.CalviTroSearchWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import paging.PagingClickListener

class CalviTroFragment : BaseAppFragment(),
    LocalGovAdapter.Listener {

    val binding by FragmentAutoClearedValueBinding(FragmentLocalGovtBinding::bind)
    internal var pendingRunnable: Runnable? = null
    internal val handler = Handler(Looper.getMainLooper())
    val viewModel: CalviTroViewModel by viewModel()
    private var adapter: LocalGovAdapter? = null

    /**
     * Every load uses this filter: the first load, the retry and the refresh.
     */
    private var searchQuery: String = ServiceConfig.ALL_FILTER

    override fun onInit() {
        val query = requireArguments().getString(getString(R.string.pass_data))
        // A null or empty argument falls back to ALL_FILTER, so a load never receives an empty
        // filter.
        searchQuery = if (query.isNullOrEmpty()) ServiceConfig.ALL_FILTER else query
    }

    override fun onFirstStart() {
        binding.searchEditText.run {
            addTextChangedListener(CalviTroSearchWatcher(this@CalviTroFragment))
            setOnKeyListener(PagingClickListener(this@CalviTroFragment, 4))
        }
        // The first load passes isRefresh false, while the retry button and swipe refresh pass
        // true.
        viewModel.executeUseCase(CalviTroCallCoroutine(viewModel, false, searchQuery))

        binding.swipeRefresh.setOnRefreshListener {
            refreshData()
        }
    }

    override fun setupListeners() {}


    private fun updateList() {
        binding.swipeRefresh.isRefreshing = false
        hideKeyboard(binding.searchEditText)
        val data = viewModel.allDomains
        val domains = viewModel.filteredDomains
        when {
            // The count comes from the full list, not the filtered one: 11 loaded domains show the
            // search field, and 10 hide it.
            viewModel.allDomains.size > 10 -> binding.searchEditText.visibility = View.VISIBLE
            else -> binding.searchEditText.visibility = View.GONE
        }

        // Each update creates a new adapter over filteredDomains instead of reusing the old one.
        adapter = LocalGovAdapter(this, domains)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@CalviTroFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@CalviTroFragment.adapter
        }
        adapter?.notifyDataSetChanged()

        // When the filtered list is empty, the default screen says no data was found and offers a
        // retry that reloads with isRefresh true.
        if (domains.size == 0) {
            binding.run {
                tryAgainButton.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyImage.setImageResource(R.drawable.img_action_not_found)
                emptyTitle.text = getString(R.string.error_message_data_not_found)
                emptyDescription.text = getString(R.string.please_try_again)
                tryAgainButton.text = getString(R.string.try_again)
                tryAgainButton.visibility = View.VISIBLE
                tryAgainButton.clickWithDebounce {
                    viewModel.executeUseCase(CalviTroCallCoroutine(viewModel, true, searchQuery))
                }
                // If domains were loaded but the typed search matched none of them, the empty
                // state is overwritten, so the button opens a web form in an external app instead
                // of retrying.
                if (data.size > 0 && !TextUtils.isEmpty(binding.searchEditText.text)) {
                    emptyImage.setImageResource(R.drawable.img_action_find_location)
                    emptyTitle.text = getString(R.string.local_gov_not_found)
                    emptyDescription.text = getString(R.string.local_gov_not_found_desc)
                    tryAgainButton.text = getString(R.string.submit_now)
                    tryAgainButton.visibility = View.VISIBLE
                    tryAgainButton.clickWithDebounce {
                        Intent(Intent.ACTION_VIEW).also {
                            it.data = Uri.parse("https://forms.gle/YOUR_FORM_ID")
                        }.also {
                            startActivity(it)
                        }
                    }
                }
            }
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        // Focus returns to the search field and the cursor moves to the end of any text, so typing
        // continues after each rebuild.
        binding.searchEditText.requestFocus()
        binding.searchEditText.isFocusable = true
        if (!TextUtils.isEmpty(binding.searchEditText.text)) binding.searchEditText.setSelection(
            binding.searchEditText.text.length
        )

    }

    override fun getLayoutId(): Int = R.layout.fragment_local_govt

    override fun loadData() {
        // The fragment is the lifecycle owner here. Loading shows the overlay. Success, Failure
        // and Idle all take the same path: they re-enable swipe refresh and rebuild from the view
        // model's lists, not from the state's payload.
        viewModel.resultState.observe(this, Observer { state: UiState<List<LocalGovtDomainDao>> ->
                when (state) {
                    is Loading -> showOverlay()
                    is Success -> {
                        binding.swipeRefresh.isEnabled = true
                        updateList()
                        hideOverlay()
                    }
                    is Failure -> {
                        binding.swipeRefresh.isEnabled = true
                        updateList()
                        hideOverlay()
                    }
                    is Idle -> {
                        binding.swipeRefresh.isEnabled = true
                        updateList()
                        hideOverlay()
                    }
                }
            })
    }

    override fun onDestroyView() {
        pendingRunnable?.let {
            handler.removeCallbacks(it)
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(
            toolbarTitle = getString(R.string.local_gov)
        )
    }

    private fun refreshData() {
        // The reload runs 1500 ms after the swipe. The runnable is stored so onDestroyView can
        // cancel it, and each refresh replaces the stored reference.
        pendingRunnable = Runnable {
            viewModel.executeUseCase(CalviTroCallCoroutine(viewModel, true, searchQuery))
        }
        handler.postDelayed(pendingRunnable!!, 1500)
    }

    override fun onClick(domain: LocalGovtDomainDao) {
        // Both ids at -1 mark an entry that is not a real local government. It opens a dialog that
        // a touch outside cannot dismiss, and whose listeners get the builder and, for submit,
        // this fragment.
        if (domain.id == -1 && domain.kabupatenKotaId == -1) {
            AlertDialog.Builder(this.requireContext()).apply {
                setTitle(getString(R.string.local_gov_not_found))
                setMessage(getString(R.string.local_gov_not_found_desc))
                setCancelable(true)
            }.also { builder ->
                builder.setNegativeButton(
                    getString(R.string.close),
                    CloseDialogListener(
                        builder,
                        4
                    )
                )
                builder.setPositiveButton(
                    getString(R.string.submit),
                    SubmitDialogListener(
                        3,
                        builder,
                        this
                    )
                )
                val alertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        } else {
            val key = getString(R.string.pass_data)
            // The domain is serialized with the app's shared Gson instance and handed back under
            // the pass_data key string.
            setPreviousResult(
                ValdevelApp.gson.toJson(domain),
                key
            )
            // The screen is left once the result is sent; the dialog keeps it open.
            navigateUp()
        }
    }
}
