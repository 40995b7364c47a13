/*
 * Concrete login screen that inflates fragment_login_layout and passes its root binding to
 * BaseLoginFragment.
 */
package com.valdevel.feature_user.ui.login

import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_user.R
import com.valdevel.feature_user.databinding.FragmentLoginLayoutBinding

open class LoginContentLoginRegistFragment : BaseLoginFragment() {

    /**
     * The binding is built by LoginContentViewBinder and is cleared with the view by the delegate.
     */
    private val binding: FragmentLoginLayoutBinding by FragmentAutoClearedValueBinding(LoginContentViewBinder)

    final override val loginBinding: FragmentLoginLayoutBinding
        get() = binding

    final override fun getLayoutId(): Int
        = R.layout.fragment_login_layout

    final override fun onInit() {}

    final override fun loadData() {}

    final override fun navigateUp() {
        // Back exits through a double back press, run only once the fragment is ready.
        runWhenReady { exitOnDoubleBack() }
    }

    final override fun onResume() {
        super.onResume()
        // Forces a fresh layout pass each time the screen resumes.
        binding.root.requestLayout()
    }
}
