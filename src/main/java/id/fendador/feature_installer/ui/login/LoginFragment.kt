/*
 * Base login screen with a two-tab pager, one tab to log in or create an account and one to check
 * a status, rebuilt on every onStart. Back presses go through exitOnDoubleBack. On Android 13 and
 * later it also asks for the notification permission each time it starts.
 */
package id.fendador.feature_installer.ui.login

import adapters.LoginPagerAdapter
import android.os.Build
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_user.ui.login.LoginViewModel
import com.google.android.material.tabs.TabLayoutMediator
import id.fendador.feature_installer.databinding.FragmentLoginBinding
import installer.FeatureLayouts
import installer.FeatureStrings
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.PermissionRequester

open class LoginFragment : BaseAppFragment() {
    private val viewModel: LoginViewModel by viewModel()
    val binding: FragmentLoginBinding by FragmentAutoClearedValueBinding(FragmentLoginBinding::bind)


    ////////////////////////////////////////////////////////////////////////////
    // FROM FRAGMENT
    ////////////////////////////////////////////////////////////////////////////
    override fun getLayoutId(): Int {
        return FeatureLayouts.fragment_login
    }

    override fun onInit() {}

    override fun navigateUp() {
        runWhenReady {
            exitOnDoubleBack()
        }
    }

    override fun loadData() {}


    ////////////////////////////////////////////////////////////////////////////
    // FROM LIFECYCLE
    ////////////////////////////////////////////////////////////////////////////
    override fun onDestroyView() {
        // Reading the lazy viewModel delegate creates the LoginViewModel, if it was never used,
        // before the view is torn down.
        viewModel
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // A new adapter is attached on every onStart, so saving pager state is turned off to keep
        // the pager from restoring pages into the fresh adapter.
        binding.vpContent.isSaveEnabled = false

        val viewPager = binding.vpContent
        val tabs = binding.tlContent

        val adapter = LoginPagerAdapter(childFragmentManager, lifecycle)

        viewPager.adapter = adapter

        // The index matches the pager position: 0 is login_or_create and 1 is check_status; an
        // adapter with more than two pages would make the lookup below throw.
        val tabTitles = arrayOf(
            getString(FeatureStrings.login_or_create),
            getString(FeatureStrings.check_status)
        )
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        /* Get Permission to use Notification on Tiramisu */
        if (Build.VERSION.SDK_INT >= 33) {
            // Request code 136 identifies this request in the permission result.
            PermissionRequester(context).request(
                this,
                arrayListOf(*arrayOf("notification")),
                136
            )
        }

    }
}
