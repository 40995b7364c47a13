/*
 * Shows the tax objects for management, with a search field, pull-to-refresh and an add button.
 * Every load goes through loadList. It cancels any pending search runnable and hands the view
 * model a LoadTaxObjectsCoroutine with the refresh flag and the current text as keyword. Changes
 * to the view model's result drive the overlay and refreshList, which switches between the list
 * and the empty message. A broadcast receiver, live from onResume to onPause, reloads on matching
 * notification titles. Tapping an item opens the detail screen only when its verification status
 * allows it.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.management

import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.activity.result.c_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.tax.ui.TaxObjectAdapter
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.galtanor.TaxObjectConstants
import app.helper.GuideHelper

import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.component_notif.NotificationBroadcastReceiver
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentManagementSolmedorBinding
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorFragment

import search.AddTaxObjectGuideCallback
import search.LoadTaxObjectsCoroutine
import search.SearchTextWatcher

import prefs.PrefsStore

import com.google.android.play.core.assetpacks.z0_2

class ManagementSolmeDorFragment : BaseAppFragment(),
    NotificationBroadcastReceiver.NotificationListener,
    TaxObjectAdapter.OnTaxObjectSelectedListener {

    lateinit var adapter : TaxObjectAdapter
    /**
     * A delayed search posted on handler. loadList and onDestroyView remove it, so it cannot run
     * after an explicit load or once the view is gone.
     */
    var pendingSearch : Runnable? = null
    var receiver : NotificationBroadcastReceiver? = null
    val handler : Handler = Handler(Looper.getMainLooper())

    val viewModel : ManagementSolmeDorViewModel by lazy(LazyThreadSafetyMode.PUBLICATION) {
        z0_2.t(this, null, ManagementSolmeDorViewModel::class, null) as ManagementSolmeDorViewModel
    }
    val binding : FragmentManagementSolmedorBinding by FragmentAutoClearedValueBinding(FragmentManagementSolmedorBinding::bind)

    override fun getLayoutId() = R.layout.fragment_management_solmedor

    override fun onInit() {  }

    override fun onFirstStart() {
        // The adapter is built over viewModel.filteredTaxObjects, the same list that refreshList
        // checks before calling notifyDataSetChanged.
        adapter = TaxObjectAdapter(this, viewModel.filteredTaxObjects, true)

        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter

        binding.editText.addTextChangedListener(SearchTextWatcher(this))
        // Every event other than ACTION_DOWN returns true and is consumed. A key-down of ENTER
        // loads the list, and other key-downs return false so the field still receives typing.
        binding.editText.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener true
            else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                loadList(false)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        loadList(false)
        // Swiping passes refresh as true, while the first load and the Enter key pass false.
        binding.swipeRefresh.setOnRefreshListener { loadList(true) }

        GuideHelper.showGuide(
            binding.button,
            getString(R.string.add_tax_object),
            getString(R.string.add_tax_object_desc),
            AddTaxObjectGuideCallback
        )

    }

    override fun setupListeners() {
        binding.button.setOnClickListener {
            if (it.context != null) {
                c_2.j(it, ValdevelApp, it)
            }

            // Same parsing as the detail view model. Nothing is opened when no valid area is
            // stored.
            val areaDao = PrefsStore.getString("SELECTED_AREA")?.let {
                if (!TextUtils.isEmpty(it))
                    try {
                        ValdevelApp.json.fromJson(LocalGovtDomainDao::class.java, it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                else null
            }
            // Navigation needs both a parsed area and a live view. A kabupatenKotaId of, for
            // example, 12 is passed as the text "12" together with NON_PBB as format arguments of
            // the search URI string.
            if (areaDao != null) view?.let {
                navigateToUri(false, Uri.parse(getString(CommonStrings.feature_tax_object_search_taxobject_non_pbb, "${areaDao.kabupatenKotaId}", TaxObjectConstants.NON_PBB)))
            }

        }

    }

    override fun loadData() {
        viewModel.result.observe(this) { uiState ->
            when (uiState) {
                is Loading<*> -> {
                    // Loading stops the swipe spinner at once. It shows the overlay only while
                    // allTaxObjects is empty, so a refresh over a filled list shows no overlay.
                    binding.swipeRefresh.isRefreshing = false
                    if (viewModel.allTaxObjects.size == 0) {
                        this.showOverlay()
                    }

                }

                is Success<*> -> {
                    // Success, Failure and Idle are handled alike: each hides the overlay and
                    // redraws from the current filtered list.
                    this.hideOverlay()
                    refreshList()

                }

                is Failure<*> -> {
                    this.hideOverlay()
                    refreshList()

                }

                is Idle<*> -> {
                    this.hideOverlay()
                    refreshList()

                }

            }

        }

    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(R.string.tax_object_management), null, 0)
    }

    override fun onResume() {
        super.onResume()
        // A new receiver is created on each resume. onPause unregisters and clears it, so each
        // registration is paired with one unregistration.
        receiver = NotificationBroadcastReceiver().apply {
            listener = this@ManagementSolmeDorFragment
        }

        requireContext().registerReceiver(receiver, IntentFilter(getString(R.string.notification_broadcast_receiver)))
    }

    override fun onPause() {
        receiver?.let { requireContext().unregisterReceiver(it) }
        receiver = null
        super.onPause()
    }

    override fun onDestroyView() {
        this.pendingSearch?.let {
            this.handler.removeCallbacks(it)
        }

        // receiver is normally already null here after onPause. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, and that exception is
        // caught and printed here.
        try {
            receiver?.run {
                requireContext().unregisterReceiver(this)
            }

        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        super.onDestroyView()
    }

    override fun onTaxObjectSelected(dao: TaxObjectDomainDao) {
        when {
            // Status 0 and REJECTED both block opening with an error message, and the rejection
            // message includes dao.note. Every other status navigates to the detail screen.
            dao.verificationStatus == 0 -> {// Belum terverifikasi
                showErrorMessage(getString(R.string.cant_use_op_because_unverif))
            }

            dao.verificationStatus == TaxObjectConstants.REJECTED -> {// Ditolak
                showErrorMessage(getString(R.string.cant_use_op_because_reject, dao.note))
            }

            else -> {
                // identitasObjekPajak must be non-null here, because !! throws otherwise. It is
                // passed as the id together with the whole object.
                SolmeDorFragment.navigateToDetail(this@ManagementSolmeDorFragment, dao.identitasObjekPajak!!, dao)
            }

        }

    }

    override fun onNotificationReceived(title: String) {
        val notifSP = getString(R.string.verification)
        val notifAdmin = getString(R.string.admin)
        val notifForm = getString(R.string.tax_object_management)

        // The title is compared, ignoring case, with three string resources, and any match forces
        // a refreshed load.
        if (title.equals(notifSP, true) || title.equals(notifAdmin, true) || title.equals(notifForm, true)) {
            loadList(true)

        }

    }

    fun loadList(refresh: Boolean) {
        pendingSearch?.let { handler.removeCallbacks(it) }

        val editable = binding.editText.text
        // An empty field sends a null keyword; otherwise the text is passed as a String keyword.
        if (TextUtils.isEmpty(editable)) {
            viewModel.executeUseCase(LoadTaxObjectsCoroutine(viewModel, refresh, null))
        } else {
            val keyword = "${editable}"
            viewModel.executeUseCase(LoadTaxObjectsCoroutine(viewModel, refresh, keyword))
        }
    }

    fun refreshList() {
        // An empty filtered list shows the scroll view with the not-available message and hides
        // the recycler view.
        if (viewModel.filteredTaxObjects.size > 0) {
            binding.scrollView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE

        } else {
            binding.textView.text = getString(R.string.tax_object_is_not_available)

            binding.scrollView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }

        adapter.notifyDataSetChanged()
    }

}
