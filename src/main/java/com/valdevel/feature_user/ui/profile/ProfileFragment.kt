/*
 * Drives the signed-in user's profile screen: it shows name, initial, email and phone, and it
 * links to other screens. Each time the fragment starts, it sets up the toolbar and asks
 * ProfileViewModel to refetch the user. loadData then renders each UiState that arrives on
 * userResult. Row clicks either navigate in-app through deep-link URIs or open an external
 * browser. Logout is confirmed in a dialog and run through the view model, and its outcome arrives
 * on logoutState. There every outcome except Loading opens the installer app.
 */
package com.valdevel.feature_user.ui.profile

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.c_2
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.ColorRes
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.profile.ProfileReloadAction
import app.profile.ProfileRetryAction
import app.profile.LogoutUserContinuation
import app.resources.LayoutResources
import app.resources.StringResources
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import databinding.FragmentProfileBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.dp
import java.util.Locale

class ProfileFragment : BaseAppFragment() {
    private val binding by FragmentAutoClearedValueBinding(FragmentProfileBinding::bind)
    /**
     * Resolved through Koin's fragment viewModel delegate, so the same instance survives
     * configuration changes for this fragment.
     */
    internal val viewModel: ProfileViewModel by viewModel()

    override fun getLayoutId(): Int = LayoutResources.fragment_profile

    override fun onInit() = Unit

    override fun onStart() {
        super.onStart()
        setContentBelowToolbar()
        showToolbarWithDefaults(getString(StringResources.profile), null, 0)
        setTitleRes(BaseActivity.LIGHT_STATUS_BAR)
        // This runs on every onStart, not just the first, so the profile is refetched whenever the
        // screen returns to the foreground; the outcome is rendered by the userResult observer set
        // up in loadData.
        viewModel.currentUser()
    }

    override fun onFirstStart() {
        // Both reset-password views are made visible only when isSingleApp() returns false;
        // otherwise they keep the visibility the layout gives them.
        if (!isSingleApp()) {
            binding.vwResetPassword.visibility = View.VISIBLE
            binding.llResetPassword.visibility = View.VISIBLE
        }
    }

    override fun setupListeners() {
        with(binding) {
            llProfile.setOnClickListener { view ->
                if (view.context != null) c_2.j(view, ValdevelApp.context, view)
                // Navigation happens only while the fragment still has a view, so a click
                // delivered after the view is destroyed is ignored; the other in-app rows below
                // follow the same pattern.
                this@ProfileFragment.view?.let {
                    navigateToUri(true, getString(CommonStrings.feature_user_update).toUri())
                }
            }

            llMyRequest.setOnClickListener { view ->
                if (view.context != null) c_2.j(view, ValdevelApp.context, view)
                this@ProfileFragment.view?.let {
                    navigateToUri(true, getString(CommonStrings.telnevia_my_request).toUri())
                }
            }

            llPrivacy.setOnClickListener { view ->
                if (view.context != null) c_2.j(view, ValdevelApp.context, view)
                this@ProfileFragment.view?.let {
                    navigateToUri(true, getString(StringResources.feature_tax_utils_term_and_condition).toUri())
                }
            }

            llResetPassword.setOnClickListener { view ->
                if (view.context != null) c_2.j(view, ValdevelApp.context, view)
                this@ProfileFragment.view?.let {
                    navigateToUri(true, getString(StringResources.feature_user_forgot_password).toUri())
                }
            }

            llFaq.setOnClickListener { view ->
                if (view.context != null) c_2.j(view, ValdevelApp.context, view)
                this@ProfileFragment.view?.let {
                    navigateToUri(true, getString(StringResources.feature_tax_utils_faq).toUri())
                }
            }

            llFeedback.setOnClickListener { view ->
                if (view.context != null) c_2.j(view, ValdevelApp.context, view)
                val url = "https://forms.example/feedback"
                // Unlike the other rows, this hands the link to whatever app handles ACTION_VIEW;
                // if no installed app can, startActivity throws ActivityNotFoundException.
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }

            llLogout.setOnClickListener { view ->
                if (view.context != null) c_2.j(view, ValdevelApp.context, view)
                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                builder.setTitle(resources.getString(StringResources.alert))
                builder.setMessage(resources.getString(StringResources.logout_message))
                // Together with setCanceledOnTouchOutside(false) below, this forces the user to
                // answer yes or no instead of dismissing the dialog.
                builder.setCancelable(false)

                builder.setPositiveButton(
                    resources.getString(StringResources.yes)
                ) { _, _ ->
                    builder.create().dismiss()
                    // The logout continuation runs through the view model's executeUseCase, and
                    // its result is delivered to logoutState, which loadData observes.
                    viewModel.executeUseCase { LogoutUserContinuation(viewModel).invoke() }
                }

                builder.setNegativeButton(
                    resources.getString(StringResources.no)
                ) { _, _ ->
                    builder.create().dismiss()
                }

                val alertDialog: AlertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        }
    }

    override fun loadData() {
        // Both observers use the fragment itself as lifecycle owner, so updates arrive only while
        // the fragment is at least started.
        viewModel.userResult.observe(this, {
            when (it) {
                is Loading -> showOverlay()
                is Success -> {
                    hideOverlay()
                    val user = it.value
                    binding.tvFullName.text = user.fullName
                    // TextUtils.isEmpty is true for both null and empty, so substring(0, 1) always
                    // has a character to take; for example "ana" gives "A". Otherwise tvInitial
                    // keeps its previous text.
                    if (!TextUtils.isEmpty(user.fullName)) binding.tvInitial.text = user.fullName!!.substring(0, 1).uppercase(Locale.getDefault())
                    binding.tvEmail.text = user.email
                    // The phone comes from the profiles entry named "noTelp"; the "" + prefix
                    // turns a null name into "null", so it never matches. An actualValue of "123"
                    // is shown as "+123", and with no match tvPhoneNumber is left unchanged.
                    user.profiles?.find { ("" + it.name) == "noTelp" }?.let { profile ->
                        binding.tvPhoneNumber.text = "+${profile.actualValue}"
                    }
                }
                is Failure -> {
                    hideOverlay()
                    showThrowableErrorWithRetry(it.error, ProfileRetryAction(this))
                }
                is Idle -> {
                    hideOverlay()
                    // Idle is treated as a lost connection; both the retry and reload actions
                    // receive the fragment so they can repeat the load.
                    showNoInternet(ProfileReloadAction(this))
                }
            }
        })

        viewModel.logoutState.observe(this, {
            when (it) {
                is Loading -> showOverlay()
                is Success -> {
                    hideOverlay()
                    // Success, Failure and Idle all call prepareAndOpen with the same
                    // installer_app string, so a failed logout leaves the screen exactly as a
                    // successful one does.
                    prepareAndOpen(getString(CommonStrings.installer_app))
                }
                is Failure -> {
                    hideOverlay()
                    prepareAndOpen(getString(CommonStrings.installer_app))
                }
                is Idle -> {
                    hideOverlay()
                    prepareAndOpen(getString(CommonStrings.installer_app))
                }
                else -> {}
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // If the package lookup fails, the label falls back to an empty version, giving "V"; a
        // versionName of "1.4.2" gives "V1.4.2".
        val versionName: String = try {
            val context = requireContext()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        val textTitle = "V$versionName"
        // Padding values go through the dp extension before being applied, and the white text sits
        // inside a vertical LinearLayout used as the menu item's action view.
        val textView = TextView(requireContext()).apply {
            text = textTitle
            setPadding(24.dp, 4.dp, 24.dp, 4.dp)
            setTextColor(ContextCompat.getColor(requireContext(), ColorRes.white_1))
        }

        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(textView)
            setPadding(16.dp, 4.dp, 16.dp, 4.dp)
        }

        menu.add(textTitle).apply {
            setActionView(layout)
            // SHOW_AS_ACTION_ALWAYS keeps the version label in the toolbar instead of the overflow
            // menu.
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }
}
