/*
 * Loads a tax map web page into a WebView when the device is online, and otherwise shows a
 * no-internet layout instead. onFirstStart builds the URL from the selected area, configures the
 * WebView and loads the page. If no usable URL can be built, it leaves the screen. Tapping the
 * root view runs that setup again as a retry. Back navigation walks the WebView history first.
 * onDestroyView cancels any pending loadTimeoutTask on handler so it cannot run against a
 * destroyed view.
 */
package com.valdevel.feature_tax_object.ui

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.activity.result.c_2
import androidx.datastore.preferences.protobuf.h1_2
import app.area.SelectedArea
import app.helper.NetworkHelper
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_utils.databinding.FragmentWebviewBinding
import taxmap.LoadTimeoutTask
import taxmap.TaxMapWebViewClient

open class TaxMapFragment : BaseAppFragment() {

	val binding: FragmentWebviewBinding by FragmentAutoClearedValueBinding(FragmentWebviewBinding::bind)

	/**
	 * Only read in onDestroyView, where a pending task is removed from handler before the view
	 * goes away.
	 */
	var loadTimeoutTask: LoadTimeoutTask? = null

	/**
	 * Bound to the main looper, so posted callbacks run on the UI thread that owns the WebView.
	 */
	val handler = Handler(Looper.getMainLooper())

	override fun getLayoutId(): Int
		= R.layout.fragment_webview

	/**
	 * Steps back one page while the WebView has history, and leaves the screen only from the first
	 * page.
	 */
	override fun navigateUp() {
		if (binding.webView.canGoBack()) {
			binding.webView.goBack()
		}
		else {
			super.navigateUp()
		}
	}

	override fun onInit() {}

	override fun onFirstStart() {
		if (NetworkHelper.isNetworkAvailable(context)) {
			binding.webView.settings.apply {
				javaScriptEnabled = true
				layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
				builtInZoomControls = false
				displayZoomControls = false
				javaScriptCanOpenWindowsAutomatically = true
				useWideViewPort = true
				loadWithOverviewMode = true
				domStorageEnabled = true
				setSupportZoom(false)
				cacheMode = WebSettings.LOAD_NO_CACHE
			}
			binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

			binding.webView.webChromeClient = WebChromeClient()
			binding.webView.webViewClient = TaxMapWebViewClient(this)

			binding.progressBar.visibility = View.VISIBLE

			val dao: LocalGovtDomainDao? = SelectedArea.getSelectedArea()
			// A URL is built only when an area is selected and its kabupatenKotaId passes
			// isLocationCode; otherwise url stays null.
			val url = if (dao != null && SelectedArea.isLocationCode(dao.kabupatenKotaId)) {
				h1_2.w() + "revenue/taxationmap"
			}
			else {
				null
			}

			// A null url counts as empty, so the fragment navigates away instead of loading; the
			// visibility lines below still run.
			if (TextUtils.isEmpty(url)) {
				super.navigateUp()
			}
			else {
				binding.webView.loadUrl(url)
			}

			binding.webView.visibility = View.VISIBLE
			binding.layoutNoInternet.visibility = View.GONE
		}
		else {
			binding.webView.visibility = View.GONE
			binding.layoutNoInternet.visibility = View.VISIBLE
		}
	}

	override fun loadData() {}

	override fun setupListeners() {
		// A tap anywhere on the root runs the whole setup again, so the page loads once the
		// network returns.
		binding.root.setOnClickListener {
			if (binding.webView.context != null) {
				c_2.j(it, ValdevelApp.instance, it)
			}
			onFirstStart()
		}
	}

	override fun onDestroyView() {
		loadTimeoutTask?.let {
			handler.removeCallbacks(it)
		}
		binding.webView?.stopLoading()
		super.onDestroyView()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// The toolbar home button always leaves the screen directly and skips the WebView
			// history that navigateUp walks; the method returns false either way.
			android.R.id.home -> super.navigateUp()
			else -> {
			}
		}
		return false
	}

	override fun onStart() {
		super.onStart()
		showToolbarWithDefaults(getString(R.string.tax_map), null, 0)
	}
}
