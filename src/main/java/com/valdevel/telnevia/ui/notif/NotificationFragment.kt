/*
 * Shows a paged notification list and opens what a tapped notification points to.
 * fetchNotifications runs callNotification through executeUseCase unless a load is in progress,
 * and notificationsResult drives the overlay and the list or empty state. Tapping a notification
 * with a link stores it in selectedNotification and runs readNotification. When detailResult
 * succeeds, an sptpd_report verification message opens a tax-object detail screen, and any other
 * message opens the returned link. A broadcast receiver, alive from onResume to onPause, reloads
 * the list when a notification broadcast arrives.
 */
package com.valdevel.telnevia.ui.notif

import android.content.IntentFilter
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.notification.BroadcastReadAction as NoInternetAction
import app.notification.ReadNotificationAction as RetryAction
import app.notification.ReloadNotificationsAction as LoadMoreAction
import app.notification.callNotification
import app.notification.readNotification
import prefs.PrefsStore
import app.resources.LayoutResources
import app.resources.StringResources
import app.ui.garrodor.NotificationAdapter
import app.ui.paging.PagingScrollListener
import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.component_notif.NotificationBroadcastReceiver
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_quatatec_lite.databinding.FragmentNotificationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

open class NotificationFragment : BaseAppFragment(), NotificationBroadcastReceiver.Listener,
    NotificationAdapter.NotificationListener {
    override fun onInit() {}

    override fun getLayoutId(): Int {
        return LayoutResources.fragment_notification
    }

    /**
     * Created in onResume, then unregistered and set to null in onPause, so it is non-null only
     * while the fragment is resumed.
     */
    private var receiver: NotificationBroadcastReceiver? = null

    val viewModel by viewModel<NotificationViewModel>()
    private val binding by FragmentAutoClearedValueBinding(FragmentNotificationBinding::bind)

    private lateinit var adapter: NotificationAdapter
    private var paginationScrollListener: PagingScrollListener? = null

    /**
     * Set by onLinkClick before readNotification runs, and read when detailResult succeeds to
     * decide where to navigate.
     */
    var selectedNotification: NotificationDomainDao? = null

    override fun onFirstStart() {
        binding.title.text = getString(StringResources.error_message_data_not_found)
        binding.subtitle.text = null

        // The adapter is given the view model's notifications list and is redrawn by
        // updateListState.
        adapter = NotificationAdapter(viewModel.notifications, this)

        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        paginationScrollListener = PagingScrollListener(
            manager,
            binding.recyclerView,
            LoadMoreAction(this)
        )
        binding.recyclerView.addOnScrollListener(paginationScrollListener!!)
        fetchNotifications(false)
        binding.refreshLayout.setOnRefreshListener { fetchNotifications(true) }
    }

    /**
     * Both observers set inOverlay while loading, so a call made during a list or detail load is
     * dropped. For example, a broadcast that arrives mid-load does not queue a second request.
     */
    fun fetchNotifications(resetData: Boolean) {
        if (!inOverlay) {
            viewModel.executeUseCase { viewModel.callNotification(resetData, true) }
        }
    }

    private fun updateListState() {
        binding.refreshLayout.isRefreshing = false

        // The notificationPrefKey entry is removed on every list result, whether the load
        // succeeded or not.
        PrefsStore.remove(ValdevelApp.notificationPrefKey)
        adapter.notifyDataSetChanged()

        if (viewModel.notifications.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        }
    }

    override fun loadData() {
        viewModel.notificationsResult.observe(this) {
            when (it) {
                is Loading -> {
                    inOverlay = true
                    showOverlay()
                }
                is Success -> {
                    inOverlay = false
                    updateListState()
                    hideOverlay()
                }
                is Failure -> {
                    inOverlay = false
                    updateListState()
                    hideOverlay()
                }
                is Idle -> {
                    inOverlay = false
                    updateListState()
                    hideOverlay()
                }
            }
        }
        viewModel.detailResult.observe(this) {
            when (it) {
                is Loading -> {
                    inOverlay = true
                    showOverlay()
                }
                is Success -> {
                    inOverlay = false
                    hideOverlay()
                    adapter.notifyDataSetChanged()

                    var isSptpdMsg = false
                    selectedNotification?.run {
                        // Prefixing with an empty string turns a null title or description into
                        // the text "null", so contains never receives null.
                        val path = "" + title
                        val desc = "" + description

                        // Both words are matched ignoring case. A message counts only when the
                        // title has the sptpd_report text and the description has the verification
                        // text.
                        isSptpdMsg = path.contains(getString(StringResources.sptpd_report), true) && desc.contains(
                            getString(StringResources.verification),
                            true
                        )

                        if (isSptpdMsg) {
                            openVerificationTicket(desc)
                        }
                    }

                    // Any other notification opens the link from the read result, and only while
                    // the view exists.
                    if (!isSptpdMsg && view != null) {
                        val uri = Uri.parse(it.value.link)
                        navigateToUri(true, uri)
                    }
                }
                is Failure -> {
                    inOverlay = false
                    hideOverlay()
                    showThrowableErrorWithRetry(it.error, RetryAction(this))
                }
                is Idle -> {
                    inOverlay = false
                    hideOverlay()
                    // Idle is treated as no connection and offers the no-internet action.
                    showNoInternet(NoInternetAction(this))
                }
            }
        }
    }

    /**
     * With a link, the notification is read first and navigation waits for detailResult. Without a
     * link, only a description mentioning the verification text opens a ticket, and any other tap
     * does nothing.
     */
    override fun onLinkClick(notif: NotificationDomainDao) {
        if (!TextUtils.isEmpty(notif.link)) {
            selectedNotification = notif
            viewModel.executeUseCase { viewModel.readNotification(notif) }
        } else {
            notif.description.orEmpty().run {
                if (!TextUtils.isEmpty(this) && this.contains(getString(StringResources.verification), true)) {
                    openVerificationTicket(this)
                }
            }
        }
    }

    private fun openVerificationTicket(desc: String) {
        // The number is the text between "nomor" and "telah" in the description
        val sptpdNumber: String? = if (desc.contains("nomor") && desc.contains("telah")) {
            try {
                // Example: "... nomor 12/AB telah ..." splits to " 12/AB telah ...", then to "
                // 12/AB ", and trims to "12/AB". Unlike the callers' checks, these contains calls
                // are case-sensitive.
                desc.split("nomor")[1].split("telah")[0].trim()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        // An empty or failed extraction opens nothing.
        if (!TextUtils.isEmpty(sptpdNumber) && (view != null)) {
            val uri = Uri.parse(
                requireContext().getString(CommonStrings.feature_tax_object_detail_taxobject_non_pbb, sptpdNumber)
            )
            navigateToUri(false, uri)
        }
    }

    /**
     * The receiver is normally already null after onPause. Android throws IllegalArgumentException
     * for a receiver that is not registered, which is caught and logged here.
     */
    override fun onDestroyView() {
        try {
            receiver?.let { requireContext().unregisterReceiver(it) }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        receiver = NotificationBroadcastReceiver()
        // The listener is set before registering, so every matching broadcast reaches
        // onNotificationReceived.
        receiver!!.listener = this

        val intentFilter = IntentFilter(getString(StringResources.notification_broadcast_receiver))
        requireContext().registerReceiver(receiver, intentFilter)
    }

    override fun onPause() {
        receiver?.let { requireContext().unregisterReceiver(it) }
        receiver = null
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(StringResources.notification), null, BaseActivity.MODE_PRIMARY)
        setTitleRes(BaseActivity.LIGHT_STATUS_BAR)
    }

    /**
     * The message text is ignored: any broadcast triggers a full reload, subject to the inOverlay
     * guard.
     */
    override fun onNotificationReceived(message: String) {
        fetchNotifications(true)
    }
}
