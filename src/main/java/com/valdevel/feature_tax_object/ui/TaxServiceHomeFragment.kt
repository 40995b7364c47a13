/*
 * Each time the screen resumes, it navigates straight to a deep link read from a string resource.
 * installerOpened stops onFirstStart, which runs on every resume, from navigating twice. onPause
 * clears the flag, so coming back to this screen navigates again.
 */
package com.valdevel.feature_tax_object.ui

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.feature_tax_object.R

class TaxServiceHomeFragment : BaseAppFragment() {

	private var installerOpened = false

	override fun getLayoutId(): Int
		= R.layout.fragment_tax_service_home

	override fun navigateUp() {}

	override fun onInit() {}

	override fun onFirstStart() {
		if (view != null && !installerOpened) {
			installerOpened = true
			val uri = Uri.parse(getString(R.string.installer_app))
			NavHostFragment.findNavController(this).navigate(uri)
		}
	}

	override fun loadData() {}

	override fun onResume() {
		super.onResume()
		onFirstStart()
	}

	override fun onPause() {
		super.onPause()
		installerOpened = false
	}
}
