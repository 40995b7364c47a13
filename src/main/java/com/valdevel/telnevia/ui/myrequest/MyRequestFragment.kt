/*
 * Shows a searchable, paged ticket list with pull-to-refresh, an empty state and a FAB that opens
 * a create-request screen. onFirstStart wires the adapter to the view model's shared tickets list,
 * adds a paging scroll listener and sets up the search box. Every fetch goes through fetchTickets,
 * which cancels any pending delayed search and hands the current search text to
 * searchAreaCoroutine via viewModel.executeUseCase. loadData observes ticketsResult: Loading sets
 * inOverlay, while Success, Failure and Idle clear it and redraw the list. Typing schedules a
 * delayed search on the main-thread handler unless a load is running, and Enter searches at once.
 */
package com.valdevel.telnevia.ui.myrequest

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.area.SelectedArea
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.myrequest.HideLoadingAction
import app.myrequest.searchAreaCoroutine
import app.resources.DrawableResources
import app.resources.LayoutResources
import app.resources.StringResources
import app.ui.garrodor.TicketAdapter as MyRequestAdapter
import app.ui.paging.PagingScrollListener
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.BaseFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_quatatec_lite.databinding.FragmentMyrequestBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

open class MyRequestFragment : BaseAppFragment(), MyRequestAdapter.TicketClickListener {
    private val viewModel by viewModel<MyRequestViewModel>()

    /**
     * Uses the main looper, so the delayed search runs on the UI thread, where fetchTickets reads
     * the binding.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the single pending delayed search, or null. Each keystroke replaces it and every fetch
     * removes it first, so a search started by Enter or refresh is not repeated when the timer
     * expires.
     */
    private var searchRunnable: Runnable? = null

    private lateinit var adapter: MyRequestAdapter
    private var paginationScrollListener: PagingScrollListener? = null

    private val binding by FragmentAutoClearedValueBinding(FragmentMyrequestBinding::bind)

    override fun onInit() {}

    override fun getLayoutId(): Int {
        return LayoutResources.fragment_myrequest
    }

    /**
     * resetData is false only for the first load in onFirstStart; refresh, Enter and the delayed
     * search all pass true.
     */
    fun fetchTickets(resetData: Boolean) {
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable!!)
        }

        // The EditText's Editable is passed as is, and its text is the text at the moment of this
        // call, not at the moment of the keystroke.
        val query = binding.searchEdit.text
        viewModel.executeUseCase { searchAreaCoroutine(query, viewModel, resetData) }
    }

    override fun onFirstStart() {
        (binding.stateView.image as ImageView).setImageResource(DrawableResources.img_action_empty)

        binding.stateView.title.text = getString(StringResources.error_message_data_not_found)
        binding.stateView.subtitle.text = getString(StringResources.request_service_is_empty)

        // The adapter is given the view model's tickets list, and rows are redrawn through
        // notifyDataSetChanged in updateContentState.
        adapter = MyRequestAdapter(this, viewModel.tickets)

        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        paginationScrollListener = PagingScrollListener(
            manager, binding.recyclerView,
            HideLoadingAction(this)
        )
        binding.recyclerView.addOnScrollListener(paginationScrollListener!!)

        binding.searchEdit.requestFocus()

        fetchTickets(false)

        binding.refreshLayout.setOnRefreshListener { fetchTickets(true) }

        (activity as BaseAppActivity).fab?.run {
            tag = getString(StringResources.create_request)
        }

        setFabVisibility(View.VISIBLE)

        binding.searchEdit.hint = getString(StringResources.input_ticket_desc)

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                //Not used
            }

            // Changes are ignored while inOverlay is set by a Loading state. Otherwise each change
            // restarts the timer: typing "a", "b", "c" one second apart removes two runnables and
            // leaves one, so a single fetch runs 3000 ms after "c".
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                //Menghentikan handler runnable untuk menunggu input text selanjutnya
                if (!inOverlay) {
                    if (searchRunnable != null) {
                        handler.removeCallbacks(searchRunnable!!)
                    }

                    //Menjalankan handler runnable untuk dieksekusi secara delay setelah 3detik
                    searchRunnable = SearchDelayRunnable(this@MyRequestFragment)
                    handler.postDelayed(searchRunnable!!, 3000L)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                //Not used
            }
        })

        // Enter fetches at once on key down, and returning true consumes that event. Other keys
        // and the key-up event fall through to default handling.
        binding.searchEdit.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                fetchTickets(true)
                true
            } else {
                false
            }
        }
    }

    /**
     * Runs the delayed search. It holds the fragment to reach its handler and fetchTickets, and
     * removes any still-posted searchRunnable before fetching.
     */
    private class SearchDelayRunnable(private val fragment: MyRequestFragment) : Runnable {
        override fun run() {
            if (fragment.searchRunnable != null) {
                fragment.handler.removeCallbacks(fragment.searchRunnable!!)
            }

            fragment.fetchTickets(true)
        }
    }

    override fun loadData() {
        viewModel.ticketsResult.observe(this) {
            when (it) {
                is Loading -> {
                    inOverlay = true

                    // The overlay appears only when no tickets are shown yet, so loads that add to
                    // a non-empty list keep the list visible.
                    if (viewModel.tickets.isEmpty()) {
                        showOverlay()
                    }
                }
                is Success -> {
                    hideOverlay()
                    inOverlay = false

                    updateContentState()
                }
                is Failure -> {
                    hideOverlay()
                    inOverlay = false

                    updateContentState()
                }
                is Idle -> {
                    hideOverlay()
                    inOverlay = false

                    updateContentState()
                }
            }
        }
    }

    /**
     * The create-request URI comes from one of two format strings picked by
     * SelectedArea.isBogor(), each filled with the service string. Nothing happens without a view.
     */
    override fun onFabClicked() {
        if ((view != null)) {
            val uri = Uri.parse(
                getString(
                    if (SelectedArea.isBogor()) {
                        StringResources.telnevia_bogor_create_request_services
                    } else {
                        StringResources.telnevia_create_request_services
                    },
                    getString(StringResources.service)
                )
            )
            navigateToUri(true, uri)
        }
    }

    override fun onTicketClick(dao: TicketDomainDao) {
        // The detail URI is built from a format string filled with the ticket's ticketId.
        val uri = Uri.parse(ValdevelApp.getInstance().getString(StringResources.telnevia_detail, dao.ticketId))
        BaseFragment.navigateTo(this, uri)
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(StringResources.history), null, 0)
    }

    /**
     * A search still posted would call fetchTickets, which reads the binding, after the view is
     * gone, so it is removed first.
     */
    override fun onDestroyView() {
        searchRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroyView()
    }

    /**
     * Shared by Success, Failure and Idle: stops the refresh spinner, redraws every row, and swaps
     * the list for the empty state when tickets is empty.
     */
    private fun updateContentState() {
        binding.refreshLayout.isRefreshing = false
        adapter.notifyDataSetChanged()

        if (viewModel.tickets.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            (binding.stateView.emptyLayout as LinearLayout).visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            (binding.stateView.emptyLayout as LinearLayout).visibility = View.GONE
        }
    }

    companion object
}
