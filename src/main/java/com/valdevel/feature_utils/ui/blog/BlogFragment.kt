/*
 * Shows a pull-to-refresh, paged list of blog posts and opens the detail, create and update
 * screens by URI. The adapter is built over the view model's pagedBlogs list, and a
 * PagingScrollListener asks for more pages through BlogFragmentLoadAction as the user scrolls.
 * Loads run as CallBlogCoroutine use cases on the view model. The fragment learns the outcome only
 * through blogsLiveData, where it switches the overlay, the empty state and the error views. The
 * shouldReload flag is set by Loading and cleared by every other state, and refresh() checks it.
 */
package com.valdevel.feature_utils.ui.blog

import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_utils.data.BlogDomainDao
import com.valdevel.feature_utils.R
import com.valdevel.feature_utils.databinding.FragmentBlogBinding

import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.ui.paging.PagingScrollListener

import blog.list.BlogAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

import prefs.PrefsStore

import ui.blog.tasks.BlogFragmentLoadAction
import ui.blog.tasks.BlogFragmentRefreshListener
import ui.blog.tasks.CallBlogCoroutine

class BlogFragment: BaseAppFragment(), BlogAdapter.OnBlogClickListener {
    val viewModel: BlogViewModel by viewModel()
    private lateinit var adapter: BlogAdapter
    private var scrollListener: PagingScrollListener? = null
    // True while a load is in progress; refresh requests are ignored meanwhile
    private var shouldReload = true
    private val binding by FragmentAutoClearedValueBinding(FragmentBlogBinding::bind)

    /**
     * Reloads the blog list from the start unless a load is still running.
     * */
    fun refresh() {
        if (!shouldReload) {
            scrollListener?.refresh()
            binding.root.isRefreshing = false
            // Full reloads pass true, as the empty-state reload button does; the first load in
            // onFirstStart passes false.
            viewModel.executeUseCase(CallBlogCoroutine(viewModel, true, null))
        } else {
            // A load is still running, so only the swipe spinner is stopped and no request is
            // made.
            binding.root.isRefreshing = false
        }
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_blog

    override fun onStartAlways() {
        super.onStartAlways()
        // Registered on every start, so a "CREATE_BLOG" result from the create screen reaches
        // BlogFragmentRefreshListener each time the user returns.
        observeBackStackResult("CREATE_BLOG", BlogFragmentRefreshListener(this))
    }

    override fun onInit() { }

    override fun onFirstStart() {
        // The adapter receives the view model's pagedBlogs list, which appendBlogPage extends;
        // loadData only calls notifyDataSetChanged after each Success.
        adapter = BlogAdapter(this, viewModel.pagedBlogs, true, false)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvBlog.layoutManager = layoutManager
        binding.rvBlog.adapter = adapter
        scrollListener = PagingScrollListener(
            layoutManager, binding.rvBlog, BlogFragmentLoadAction(this))
        binding.rvBlog.addOnScrollListener(scrollListener!!)
        // Fetches only when the view model holds no pages yet, so a view model that already has
        // pages starts no new first load.
        if (viewModel.pagedBlogs.size == 0)
            viewModel.executeUseCase(CallBlogCoroutine(viewModel, false, null))
        binding.root.setOnRefreshListener { refresh() }
    }


    override fun setupListeners() {
        binding.btnEmptyReload.setOnClickListener {
            if(it.context!=null){
                // The click is reported through ValdevelApp.createEventObject only while the view
                // has a context; the reload runs either way.
                ValdevelApp.createEventObject(it,ValdevelApp.click,it)
            }
            viewModel.executeUseCase(CallBlogCoroutine(viewModel, true, null))
        }
        // Writing a post opens the create screen; its "CREATE_BLOG" result reloads this list.
        binding.btnCreateBlog.setOnClickListener {
            if (view != null) navigateToUri(true, Uri.parse(getString(R.string.feature_tax_utils_blog_create)))
        }
    }

    /**
     * The update screen edits the post stored under "UPDATE_BLOG".
     */
    override fun onBlogLongClick(dao: BlogDomainDao) {
        // The post is serialised with Gson and stored before navigating, so the value is in place
        // when the update screen opens.
        PrefsStore.putString("UPDATE_BLOG", ValdevelApp.gson.toJson(dao))
        if (view != null) navigateToUri(true, Uri.parse(getString(R.string.feature_tax_utils_blog_update)))
    }

    override fun onBlogClick(dao: BlogDomainDao) {
        if (view != null)
            // The post's id and title fill the format arguments of the detail URI string.
            navigateToUri(true, Uri.parse(getString(R.string.feature_tax_utils_blog_detail, dao.id, dao.title)))
    }

    override fun loadData() {
        viewModel.blogsLiveData.observe(this) { result ->
            when (result) {
                is Loading -> {
                    shouldReload = true
                    showOverlay()
                }
                is Success -> {
                    val data = result.value
                    adapter.notifyDataSetChanged()
                    // With zero posts the list is hidden and the empty panel shows a not-found
                    // image and a try-again message; its reload button is wired in setupListeners.
                    if (data.size == 0) {
                        binding.rvBlog.visibility = View.GONE
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.ivEmpty.setImageResource(R.drawable.img_action_not_found)
                        binding.tvEmptyTitle.text = getString(R.string.error_message_data_not_found)
                        binding.tvEmptyDetail.text = getString(R.string.please_try_again)
                    } else {
                        binding.rvBlog.visibility = View.VISIBLE
                        binding.llEmpty.visibility = View.GONE
                    }
                    hideOverlay()
                    shouldReload = false
                }
                is Failure -> {
                    hideOverlay()
                    // Failure and Idle also clear the flag, so after an error or a missing
                    // connection a pull to refresh can start a reload again.
                    shouldReload = false
                    showThrowableError(result.error)
                }
                is Idle -> {
                    hideOverlay()
                    shouldReload = false
                    showNoInternet(null)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(R.string.blog), null, 0)
        setTitleRes(BaseActivity.LIGHT_STATUS_BAR)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
