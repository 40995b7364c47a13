/*
 * Lets the user pick a local government area from a searchable list, saves the choice as JSON
 * under the "SELECTED_AREA" preference and then navigates to the home feature URI. onFirstStart
 * wires the search field and swipe refresh and then calls fetchLocalGovs, which observes the view
 * model's resultState and asks it to load. Every state except Loading ends in showLocalGovs. When
 * isSingleApp() is false, showLocalGovs auto-selects the area matching singleAppId; otherwise it
 * rebuilds the list adapter from filteredDomains. onStart and navigateUp each re-read the stored
 * area, the first to choose the toolbar title and the second to choose between exitOnDoubleBack
 * and normal back navigation.
 */
package com.valdevel.feature_utils.ui.localGovt

import adapter.LocalGovAdapter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.DialogDismissClickListener
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.UiState as ViewState
import com.valdevel.component_base_feature.R as BaseR
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.databinding.FragmentLocalGovtBinding
import config.AppConfig
import dialog.DialogSubmitClickListener
import input.SearchKeyListener
import keyboard.KeyboardUtils
import app.calvitro.OpenFormClickListener
import app.calvitro.SelectCalviTroClickListener
import app.calvitro.SelectCalviTroSearchWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import refresh.SwipeRefreshListener

open class SelectMainCalviTroFragment : BaseAppFragment(), LocalGovAdapter.Listener {
    /**
     * Holds a Runnable that may be posted on handler; onDestroyView removes it so it cannot run
     * after the view is gone.
     */
    internal var pendingCallback: Runnable? = null
    internal val handler = Handler(Looper.getMainLooper())
    internal val binding by FragmentAutoClearedValueBinding(FragmentLocalGovtBinding::bind)
    internal val viewModel by viewModel<CalviTroViewModel>()
    private var adapter: LocalGovAdapter? = null
    /**
     * Area parsed from "SELECTED_AREA" in onStart; null when the preference is empty or its JSON
     * fails to parse.
     */
    private var selectedDao: LocalGovtDomainDao? = null
    /**
     * Passed to loadLocalGovs on every fetch.
     */
    private val sourceTag = AppConfig.APP_CODE

    override fun getLayoutId() = R.layout.fragment_local_govt
    override fun onInit() {}
    override fun onFirstStart() {
        // When isSingleApp() is false, showLocalGovs auto-selects an area instead of showing the
        // list, so the pull-to-refresh view is hidden.
        if (!isSingleApp()) {
            binding.swipeRefresh.visibility = View.INVISIBLE
        }
        // The selection prompt is shown only while no area is stored.
        if (selectedDao == null) {
            binding.selectAreaContainer.visibility = View.VISIBLE
        } else binding.selectAreaContainer.visibility = View.GONE

        binding.searchEditText.addTextChangedListener(
            SelectCalviTroSearchWatcher(
                this
            )
        )
        binding.searchEditText.setOnKeyListener(SearchKeyListener(this, 5))
        binding.swipeRefresh.setOnRefreshListener(SwipeRefreshListener(this, 15))
        // false marks this as the first load rather than a user-triggered refresh.
        fetchLocalGovs(false)
    }

    override fun setupListeners() {}
    override fun loadData() {}
    override fun navigateUp() {
        // Parses the stored area afresh instead of reading selectedDao; a parse error is printed
        // and treated as no area.
        val areaJson = PrefsStore.get("SELECTED_AREA")
        val area = if (TextUtils.isEmpty(areaJson)) null
        else {
            try {
                ValdevelApp.gson.fromJson(areaJson, LocalGovtDomainDao::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
        // With no stored area there is no screen to return to, so back falls through to the
        // double-press exit.
        if (area == null) {
            exitOnDoubleBack()
        } else super.navigateUp()
    }

    override fun onDestroyView() {
        // Cancels any queued callback before the view and its binding are torn down.
        pendingCallback?.let { handler.removeCallbacks(it) }
        super.onDestroyView()
    }

    override fun onStart() {
        val areaJson = PrefsStore.get("SELECTED_AREA")
        // Re-read on every start so an area saved while the fragment was stopped is seen before
        // the title is chosen below.
        selectedDao = if (TextUtils.isEmpty(areaJson)) null
        else {
            try {
                ValdevelApp.gson.fromJson(areaJson, LocalGovtDomainDao::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
        super.onStart()
        // The change-area title appears only in single-app mode when an area is already stored;
        // otherwise null is passed.
        val title = if (isSingleApp() && selectedDao != null)
            getString(R.string.change_local_gov) else null
        showToolbarWithDefaults(title, null, BaseActivity.DEFAULT_TOOLBAR_STYLE, 0f, true)
    }

    override fun onClick(item: LocalGovtDomainDao) {
        // An item with both ids equal to -1 is handled as the not-found entry: instead of being
        // selected, it opens a dialog that offers to close or submit.
        if (item.id == -1 && item.kabupatenKotaId == -1) {
            AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.local_gov_not_found))
                setMessage(getString(R.string.local_gov_not_found_desc))
                setCancelable(true)
                setNegativeButton(getString(R.string.close), DialogDismissClickListener(this, 12))
                setPositiveButton(
                    getString(R.string.submit),
                    DialogSubmitClickListener(4, this, this@SelectMainCalviTroFragment)
                )
            }.create().apply {
                // Taps outside the dialog do not dismiss it, but the back key still can because
                // setCancelable(true) is set above.
                setCanceledOnTouchOutside(false)
                show()
            }
        } else selectArea(item)
    }

    internal fun fetchLocalGovs(isRefresh: Boolean) {
        // Each call adds an observer bound to this fragment's lifecycle and then starts the load.
        // Success, Failure and Idle all re-enable refresh, render whatever data the view model
        // holds and hide the overlay, while Loading only shows the overlay.
        viewModel.resultState.observe(this@SelectMainCalviTroFragment) { rs ->
            when (rs) {
                is ViewState.Success -> {
                    showLocalGovs()
                    binding.swipeRefresh.isEnabled = true
                    hideOverlay()
                }

                is ViewState.Failure -> {
                    binding.swipeRefresh.isEnabled = true
                    showLocalGovs()
                    hideOverlay()
                }

                is ViewState.Idle -> {
                    binding.swipeRefresh.isEnabled = true
                    showLocalGovs()
                    hideOverlay()
                }

                is ViewState.Loading -> {
                    showOverlay()
                }
                else -> {}
            }
        }

        viewModel.loadLocalGovs(isRefresh, sourceTag)
    }

    private fun showLocalGovs() {
        // Stops the refresh spinner whichever state led here.
        binding.swipeRefresh.isRefreshing = false
        if (!isSingleApp()) {
            // findLast picks the last domain whose kabupatenKotaId equals singleAppId. For
            // example, with ids [3, 7, 7] and singleAppId 7, the second 7 is chosen.
            val areaId = singleAppId
            val dao = viewModel.allDomains.findLast {
                it.kabupatenKotaId == areaId
            }
            if (dao != null) {
                selectArea(dao)
            } else {
                // No matching area means this app's area is not in the list, so a toast is shown
                // and the login feature is opened.
                val message = getString(R.string.sorry_cant_access_this_app)
                Toast.makeText(ValdevelApp.appContext(), message, Toast.LENGTH_SHORT).show()
                prepareAndOpen(getString(BaseR.string.feature_user_login))
            }
            // The list UI below is skipped in this mode.
            return
        }

        KeyboardUtils.hideKeyboard(binding.searchEditText)
        val listData = viewModel.allDomains
        val filteredListData = viewModel.filteredDomains
        // A new adapter is built over filteredDomains on each render; allDomains is used only to
        // tell an empty search result from an empty data set.
        adapter = LocalGovAdapter(this, filteredListData)

        val aLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = aLayoutManager
        binding.recyclerView.adapter = adapter
        adapter?.notifyDataSetChanged()
        // Default empty state for when there is no data at all, with a retry button.
        if (filteredListData.size == 0) run {
            binding.tryAgainButton.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.emptyImage.setImageResource(R.drawable.img_action_not_found)
            binding.emptyTitle.text = getString(R.string.error_message_data_not_found)
            binding.emptyDescription.text = getString(R.string.please_try_again)
            binding.tryAgainButton.text = getString(R.string.try_again)
            binding.tryAgainButton.visibility = View.VISIBLE
            binding.tryAgainButton.setOnClickListener(SelectCalviTroClickListener(binding.tryAgainButton, this))

            // If data exists but the search text filters all of it out, the empty state switches
            // to a not-found message and the button opens the submission form instead of retrying.
            if (listData.size > 0 && !TextUtils.isEmpty(binding.searchEditText.text)) {
                binding.emptyImage.setImageResource(R.drawable.img_action_find_location)
                binding.emptyTitle.text = getString(R.string.local_gov_not_found)
                binding.emptyDescription.text = getString(R.string.local_gov_not_found_desc)
                binding.tryAgainButton.text = getString(R.string.submit_now)
                binding.tryAgainButton.visibility = View.VISIBLE
                binding.tryAgainButton.setOnClickListener(OpenFormClickListener(binding.tryAgainButton, this))
            }
        }
        else {
            binding.emptyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        binding.searchEditText.requestFocus()
        binding.searchEditText.isFocusable = true
        // Moves the cursor to the end of any existing query so typing continues after it.
        if (!TextUtils.isEmpty(binding.searchEditText.text)) {
            binding.searchEditText.setSelection(binding.searchEditText.text.length)
        }
    }

    private fun selectArea(
        item: LocalGovtDomainDao
    ) {
        // Stored as JSON so onStart and navigateUp can read it back with the same gson instance.
        PrefsStore.put(
            "SELECTED_AREA", ValdevelApp.gson.toJson(item)
        )
        val uri = Uri.parse(getString(R.string.feature_home))
        // Navigation is skipped when the view no longer exists, but the preference above is saved
        // either way.
        if (view != null) {
            navigateToUri(true, uri)
        }
    }
}
