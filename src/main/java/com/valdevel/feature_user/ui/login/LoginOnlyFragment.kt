/*
 * Login screen variant whose layout fragment_login_only wraps the shared login layout. It passes
 * the nested baseLoginLayout binding to BaseLoginFragment, centres that content after the base
 * setup, shows the primary toolbar on every start and, on Android 13 or later, requests the
 * notification permission. View teardown and resume follow the same steps as the base and sibling
 * fragments.
 */
package com.valdevel.feature_user.ui.login

import android.os.Build
import android.view.Gravity
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_user.R
import com.valdevel.feature_user.databinding.FragmentLoginLayoutBinding
import com.valdevel.feature_user.databinding.FragmentLoginOnlyBinding
import app.helper.PermissionHelper

open class LoginOnlyFragment : BaseLoginFragment() {

    /**
     * Built by LoginOnlyViewBinder; the shared views live inside its baseLoginLayout child.
     */
    private val binding: FragmentLoginOnlyBinding by FragmentAutoClearedValueBinding(LoginOnlyViewBinder)

    final override val loginBinding: FragmentLoginLayoutBinding
        get() = binding.baseLoginLayout

    final override fun getLayoutId(): Int
        = R.layout.fragment_login_only

    final override fun onInit() {}

    final override fun loadData() {}

    final override fun onFirstStart() {
        // The base setup runs first, so the views are bound before the layout gravity changes.
        super.onFirstStart()
        binding.baseLoginLayout.contentLayout.gravity = Gravity.CENTER
    }

    final override fun onStart() {
        super.onStart()
        showToolbar(null, null, BaseActivity.MODE_PRIMARY, 0.0f, true)
        // The notification permission is requested only on Tiramisu and later, with request code
        // 136.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper(context).request(this, listOf("notification"), 136)
        }
    }

    final override fun onDestroyView() {
        viewModel.clearJobs()
        super.onDestroyView()
    }

    final override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }
}
