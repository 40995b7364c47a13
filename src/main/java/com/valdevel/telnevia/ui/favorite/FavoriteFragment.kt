/*
 * Lists the user's favorites with paging and opens a favorite's target when tapped. The adapter is
 * built over viewModel.favorites. FavoriteSearchAction loads the first page on first start and,
 * through the scroll listener, later pages. The favoritesState observer toggles the overlay and
 * calls updateViews, which switches between the list and an empty-state layout. A tap runs
 * GetFavoriteCoroutine; a key containing "Snapstruk" needs storage access and a chosen file before
 * the key is opened as a URI.
 */
package com.valdevel.telnevia.ui.favorite

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.FileList
import app.resources.DrawableResources
import app.resources.LayoutResources
import app.resources.StringResources
import app.ui.garrodor.FavoriteAdapter
import app.ui.paging.PagingScrollListener
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.UiState as ViewState
import prefs.PrefsStore
import com.valdevel.domain_common.data.FavoriteDomainDao
import com.valdevel.feature_quatatec_lite.databinding.FragmentFavoriteBinding
import favorite.ui.FavoriteSearchAction
import favorite.ui.GetFavoriteCoroutine
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteFragment :
    BaseAppFragment(),
    FavoriteAdapter.FavoriteListener {
    private val binding by FragmentAutoClearedValueBinding(
        FragmentFavoriteBinding::bind
    )
    val viewModel by viewModel<FavoriteViewModel>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onFirstStart. updateViews throws UninitializedPropertyAccessException if it runs
     * before then.
     */
    private lateinit var adapter: FavoriteAdapter
    /**
     * Kept from the last successful lookup so onFileSelected knows which key to open once a file
     * is chosen.
     */
    private var selectedFavorite: FavoriteDomainDao? = null

    override fun getLayoutId(): Int = LayoutResources.fragment_favorite

    /**
     * Stops the pull-to-refresh indicator and refills the empty-state texts on each call. It then
     * shows either the list or the empty layout.
     */
    private fun updateViews() {
        binding.srRefresh.isRefreshing = false
        val data = viewModel.favorites
        binding.requestNotFoundLayout.icon.setImageResource(DrawableResources.img_action_empty)
        binding.requestNotFoundLayout.title.text = getString(StringResources.error_message_data_not_found)
        binding.requestNotFoundLayout.subtitle.text = getString(StringResources.request_service_is_empty)
        // True only for an empty list: 0 items shows the empty layout, while 1 or more shows the
        // list.
        if (1 > data.size) {
            binding.rvFavorite.visibility = View.GONE
            binding.requestNotFoundLayout.container.visibility = View.VISIBLE
        } else {
            binding.rvFavorite.visibility = View.VISIBLE
            binding.requestNotFoundLayout.container.visibility = View.GONE
        }

        // A full refresh, since no change positions are tracked here.
        adapter.notifyDataSetChanged()
    }

    override fun onInit() {
    }

    override fun onFirstStart() {
        adapter =
            FavoriteAdapter(this, viewModel.favorites)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvFavorite.layoutManager = layoutManager
        binding.rvFavorite.adapter = adapter
        // The scroll listener gets its own FavoriteSearchAction for further pages. The explicit
        // invoke below loads the first page, because scrolling alone would not start it.
        binding.rvFavorite.addOnScrollListener(
            PagingScrollListener(
                layoutManager,
                binding.rvFavorite,
                FavoriteSearchAction(this)
            )
        )

        FavoriteSearchAction(this).invoke()
    }

    @Suppress("DeferredResultUnused")
    override fun loadData() {
        // Loading covers the screen only while the list is still empty, so later pages load
        // without hiding items already shown. Every other state hides the overlay and refreshes
        // the views.
        viewModel.favoritesState.observe(this) {
            when (it) {
                is ViewState.Loading<*> -> {
                    inOverlay = true
                    if (viewModel.favorites.size == 0) {
                        showOverlay()
                    }
                }

                is ViewState.Success<*> -> {
                    hideOverlay()
                    inOverlay = false
                    updateViews()
                }

                is ViewState.Failure<*> -> {
                    hideOverlay()
                    inOverlay = false
                    updateViews()
                }

                is ViewState.Idle<*> -> {
                    hideOverlay()
                    inOverlay = false
                    updateViews()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(StringResources.favorite), null, 0)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            124 -> {
                // continue only when every requested permission was granted
                val denied = grantResults.count { it != PackageManager.PERMISSION_GRANTED }
                // An empty grantResults array, from an interrupted request, also counts zero
                // denials and passes this check.
                if (denied == 0) {
                    // requireContext throws IllegalStateException if the fragment is detached,
                    // which stops before storage access is requested.
                    if (FileList.checkStoragePermission(this)) {
                        requireContext()
                        requestStorageAccess(false)
                    }
                }
            }
        }
    }

    override fun onFavoriteClick(
        favoriteDomainDao: FavoriteDomainDao
    ) {
        // Handles the result of the single-favorite lookup started at the end of this method.
        viewModel.favoriteState.observe(this) {
            when (it) {
                is ViewState.Loading<*> -> {
                    if (viewModel.favorites.size == 0) {
                        showOverlay()
                    }
                }

                is ViewState.Success<FavoriteDomainDao> -> {
                    hideOverlay()
                    selectedFavorite = it.value
                    // A favorite with an empty key does nothing beyond hiding the overlay.
                    if (!TextUtils.isEmpty(
                            it.value.key
                        )
                    ) {
                        val url = "" + it.value.key
                        // Keys containing "Snapstruk", in any case, go through storage access and
                        // then onFileSelected. Every other key is parsed as a URI and opened at
                        // once.
                        if (url.contains(
                                "Snapstruk",
                                ignoreCase = true
                            )
                        ) {
                            if (FileList.checkStoragePermission(this)) {
                                requireContext()
                                requestStorageAccess(false)
                            }

                        } else {
                            val uri = Uri.parse(
                                it.value.key
                            )
                            // The app navigates only while the fragment still has a view.
                            if (view != null) {
                                navigateToUri(true, uri)
                            }
                        }
                    }
                }

                is ViewState.Failure<*> -> {
                    hideOverlay()
                    showDefaultError()
                }

                is ViewState.Idle<*> -> {
                    // Idle is treated as a lost connection.
                    hideOverlay()
                    showNoInternet(null)
                }

                null -> {}
            }
        }
        // The observer above is registered before the use case runs, so the first state it emits
        // is delivered.
        val task = GetFavoriteCoroutine(viewModel, favoriteDomainDao)
        viewModel.executeUseCase { task() }
    }

    override fun onFileSelected(path: String?) {
        // A null path or no selected favorite ends here without navigating.
        if (path == null) {
            return
        }
        val favorite = selectedFavorite ?: return
        // The chosen file path is written to PrefsStore before the favorite's key is opened.
        PrefsStore.putString("SNAPSTRUK_FILE_PATH", path)
        val uri = Uri.parse(
            favorite.key
        )
        if (view != null) {
            navigateToUri(true, uri)
        }
    }
}
