/*
 * Drives the home screen, which shows the cached area, the user's name and initial, the service
 * menus, notifications and blog sections, and checks cached update notices each time it starts.
 * onStart reads the cached area, runs the update checks, binds the header and footer, and
 * subscribes to the current-user state through observeViewModel. Only a successful user load sets
 * userLoaded and starts the services, notification and blog loaders, and the click handlers refuse
 * to navigate until that flag is true. A broadcast receiver is registered in onResume and released
 * in onPause so that incoming notices can refresh the badge.
 */
package id.fendador.feature_installer.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.c_2
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.home.callbacks.BlogMenuLoader
import app.home.callbacks.BlogStateHandler
import app.home.callbacks.CurrentUserLoader
import app.home.callbacks.NotifStateHandler
import app.home.callbacks.NotificationLoadCoroutine
import app.home.callbacks.RefreshAction
import app.home.callbacks.RetryAction
import app.home.callbacks.ServicesMenuCoroutine
import app.home.callbacks.ServicesStateHandler
import permissions.PermissionHelper
import blog.list.BlogHorizontalAdapter
import installer.FeatureStrings
import installer.R
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.component_notif.NotifDao
import com.valdevel.component_notif.NotificationBroadcastReceiver
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_common.data.MenuDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_utils.data.BlogDomainDao
import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy
import id.fendador.feature_installer.databinding.FragmentHomeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import updater.UpdateCheckContext
import prefs.PrefsStore
import java.util.Calendar
import java.util.Locale

/**
 * The main screen of the app (home screen).
 */
class HomeFragment : BaseAppFragment(),
  NotificationBroadcastReceiver.Listener,
  BlogHorizontalAdapter.OnHorizontalBlogClickListener {

  /**
   * View binding for fragment_home; its value is handled by FragmentAutoClearedValueBinding.
   */
  val binding by FragmentAutoClearedValueBinding(FragmentHomeBinding::bind)
  val viewModel: HomeViewModel by viewModel()
  /**
   * Non-null only between onResume and onPause, and each onResume creates a fresh instance.
   */
  private var notificationReceiver: NotificationBroadcastReceiver? = null
  /**
   * Set only when a Success user state carries a non-empty fullName, and never reset to false
   * here. ensureUserLoaded reads it to gate every click handler.
   */
  private var userLoaded = false
  /**
   * The area read back from the SELECTED_AREA preference in onStart, or null when nothing is
   * stored or reading it throws.
   */
  private var selectedArea: LocalGovtDomainDao? = null

  override fun onStart() {
    // get cache area
    selectedArea = null
    // The area is re-read on every start, so a choice made on the area screen shows up when the
    // user returns.
    PrefsStore.getString("SELECTED_AREA").let { selected ->
      if (!TextUtils.isEmpty(selected)) {
        // Any exception from b leaves selectedArea null, and the screen then opens the area picker
        // below.
        selectedArea = try {
          ValdevelApp.gson?.b(LocalGovtDomainDao::class.java, selected)
        } catch (e: Exception) {
          e.printStackTrace()
          null
        }
      }
    }

    super.onStart()
    setTitleRes(BaseActivity.LIGHT_STATUS_BAR)

    // check update
    val updateCheck = UpdateCheckContext().also { it.context = context }
    // A local Gson for the cached update notices that treats longs as strings and supports complex
    // map keys. ValdevelApp.gson is not used here.
    val gson = GsonBuilder().let {
      it.setLongSerializationPolicy(LongSerializationPolicy.STRING)
      it.enableComplexMapKeySerialization()
      it.create()
    }
    updateCheck.context?.let { activity ->
      var api = PrefsStore.getString("URL_TARGET_FENDADOR_API")
      // If no API URL is stored, the fallback is picked by FLAVOR, which is the constant "prod" in
      // the companion object.
      if (TextUtils.isEmpty(api)) {
        api =
          if (FLAVOR == "dev") "https://testapi.govportal.example/"
          else if (FLAVOR == "demo") "https://demo.api.govportal.example/"
          else "https://api.govportal.example/"
      }
      val updateApk = PrefsStore.getValue("UPDATE_APK")
      if (!TextUtils.isEmpty(updateApk)) {
        try {
          (gson.fromJson(updateApk, NotifDao::class.java))?.let {
            updateCheck.update = it
            // only handle notifications without target or targeted at the current api
            if (TextUtils.isEmpty(it.targetUrl) ||
              (!TextUtils.isEmpty(api) && (api.contains(
                "" + it.targetUrl,
                false
              )))
            ) {
              // getAppVersion returns "" when the package is not found, and a null versionName is
              // also unequal to any non-empty notice version. Either way the update starts.
              val currentVersion = getAppVersion(activity)
              if (!TextUtils.isEmpty(it.version) && currentVersion != "" + it.version) {
                // perform update
                updateCheck.startUpdate()
              } else {
                // remove cache
                PrefsStore.remove("UPDATE_APK")
              }
            }
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      // Unlike the other two keys, a matching UPDATE_URL notice starts the update without a
      // version check, and this branch never removes the key.
      val updateUrl = PrefsStore.getValue("UPDATE_URL")
      if (!TextUtils.isEmpty(updateUrl)) {
        try {
          (gson.fromJson(updateUrl, NotifDao::class.java))?.let {
            updateCheck.update = it
            if (TextUtils.isEmpty(it.targetUrl) ||
              (!TextUtils.isEmpty(api) && (api.contains(
                "" + it.targetUrl,
                false
              )))
            ) {
              // perform update
              updateCheck.startUpdate()
            }
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      // A matching FORCE_DOWN notice starts an update only when action exactly equals the fixed
      // literal and the version differs. Any other matching case removes the key.
      val forceUrl = PrefsStore.getValue("FORCE_DOWN")
      if (!TextUtils.isEmpty(forceUrl)) {
        try {
          (gson.fromJson(forceUrl, NotifDao::class.java))?.let {
            updateCheck.update = it
            if (TextUtils.isEmpty(it.targetUrl) ||
              (!TextUtils.isEmpty(api) && (api.contains(
                "" + it.targetUrl,
                false
              )))
            ) {
              if (!TextUtils.isEmpty(it.action)) {
                // if action not match, remove
                if (it.action.equals("CARTENZTECH2019", false)) {
                  val currentVersion = getAppVersion(activity)
                  if (!TextUtils.isEmpty(it.version) && currentVersion != "" + it.version) {
                    // perform update
                    updateCheck.startUpdate()
                  } else {
                    // remove cache
                    PrefsStore.remove("FORCE_DOWN")
                  }
                } else {
                  // remove cache
                  PrefsStore.remove("FORCE_DOWN")
                }
              } else {
                // cancel update, remove cache
                PrefsStore.remove("FORCE_DOWN")
              }
            }
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }

    // This runs on each start, so screenWidth follows the current display metrics.
    recalculateWidth()
    // show selected area or ask for one
    selectedArea?.let {
      binding.tvKabkotName.text = "" + it.name
    } ?: run {
      // When no area is cached, the user is sent to the area picker, but only while the view
      // exists.
      if (view != null) navigateToUri(
        true,
        getString(FeatureStrings.feature_selected_main_location).toUri()
      )
    }
    if (isSingleApp()) {
      binding.llKabkot.visibility = View.VISIBLE
    } else {
      binding.llKabkot.visibility = View.GONE
    }
    observeViewModel()
    val year = Calendar.getInstance().get(Calendar.YEAR)
    binding.tvCopyright.text = getString(FeatureStrings.copyright, "" + year)
    binding.tvCopyright.visibility = if (isSingleApp()) View.VISIBLE else View.INVISIBLE
    binding.ivSponsor.visibility = View.GONE

    // permission
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // The notification permission request applies only on Android 13 (TIRAMISU) and later, where
      // posting notifications needs runtime permission.
      PermissionHelper(context).request(this, listOf("notification"), 136)
    }
  }

  /**
   * Returns versionName, or "" when the package manager throws NameNotFoundException.
   */
  private fun getAppVersion(context: Context): String? {
    return try {
      context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      ""
    }
  }

  /**
   * A login state of 0 deletes the stored token and hides the badge. Any other state shows it.
   * Exceptions are printed and do not propagate.
   */
  fun updateNotifBadge() {
    val loginState = ValdevelApp.loginState()
    try {
      if (loginState == 0) PrefsStore.remove(ValdevelApp.tokenKey)
      binding.ivNotifNew.visibility = if (loginState == 0) View.GONE else View.VISIBLE
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onResume() {
    super.onResume()
    // Registration is paired with the unregister call in onPause. A new receiver is created on
    // each resume, and this fragment is set as its listener.
    notificationReceiver = NotificationBroadcastReceiver()
    notificationReceiver?.listener = this
    // The notice comes from the app's own messaging service, so the receiver is not exported.
    ContextCompat.registerReceiver(
      requireContext(),
      notificationReceiver,
      IntentFilter(getString(FeatureStrings.notification_broadcast_receiver)),
      ContextCompat.RECEIVER_NOT_EXPORTED
    )
    // Refreshes the badge on resume so that login changes made elsewhere are shown.
    updateNotifBadge()
  }

  /**
   * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered. That
   * exception is caught here, and the field is then cleared.
   */
  override fun onPause() {
    try {
      notificationReceiver?.let { requireContext().unregisterReceiver(it) }
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
    notificationReceiver = null
    super.onPause()
  }

  override fun onNotificationReceived(message: String) {
    updateNotifBadge()
  }

  /**
   * Normally onPause has already set the receiver to null, so this unregister runs only if the
   * view is destroyed while a receiver is still set.
   */
  override fun onDestroyView() {
    try {
      notificationReceiver?.let { requireContext().unregisterReceiver(it) }
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
    // transparent status bar
    try {
      // Before the view goes away, the host window is switched back to a transparent status bar
      // that draws the system bar background.
      if (activity is BaseActivity) {
        val window = (activity as BaseActivity).window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    setTitleRes(BaseActivity.LIGHT_STATUS_BAR)
    viewModel
    super.onDestroyView()
  }

  /**
   * Each listener runs c_2.j first, then navigates only once the user has loaded and the view
   * exists. The area picker opens only in single-app mode. Set once the view exists (first start).
   */
  override fun setupListeners() {
    // Every handler follows the same order: call c_2.j when the clicked view has a context, then
    // test ensureUserLoaded, which shows a toast and returns false until the user has loaded.
    binding.llKabkot.setOnClickListener {
      if (it?.context != null) {
        c_2.j(it, ValdevelApp, it)
      }
      if (isSingleApp() && ensureUserLoaded() && view != null) {
        navigateToUri(
          true,
          getString(FeatureStrings.feature_selected_main_location).toUri()
        )
      }
    }
    binding.tvInitial.setOnClickListener {
      if (it?.context != null) {
        c_2.j(it, ValdevelApp, it)
      }
      if (ensureUserLoaded() && view != null) {
        navigateToUri(
          true,
          getString(FeatureStrings.feature_user_account).toUri()
        )
      }
    }
    binding.rlNotif.setOnClickListener {
      if (it?.context != null) {
        c_2.j(it, ValdevelApp, it)
      }
      if (ensureUserLoaded() && view != null) {
        navigateToUri(
          true,
          getString(FeatureStrings.telnevia_my_notif).toUri()
        )
      }
    }
    binding.tvMore.setOnClickListener {
      if (it?.context != null) {
        c_2.j(it, ValdevelApp, it)
      }
      if (ensureUserLoaded() && view != null) {
        navigateToUri(
          true,
          getString(FeatureStrings.feature_tax_utils_blog).toUri()
        )
      }
    }
  }

  override fun onInit() {
  }

  override fun loadData() {
  }

  fun setupObservers() {
  }

  override fun navigateUp() {
    exitOnDoubleBack()
  }

  fun observeViewModel() {
    // The observer is tied to the fragment itself, not to viewLifecycleOwner. Because onStart
    // calls this, each start adds an observer and runs CurrentUserLoader again.
    viewModel.userLiveData.observe(this, ::handleCurrentUserState)
    viewModel.executeUseCase(CurrentUserLoader(viewModel, null))
  }

  /**
   * When the user has not loaded, shows a short "please wait, retrieving data" toast built from
   * two string resources and returns false.
   */
  private fun ensureUserLoaded(): Boolean {
    if (userLoaded) {
      return true
    }
    Toast.makeText(
      this.requireContext(), "" +
              "${getString(FeatureStrings.please_wait)}, ${getString(FeatureStrings.retrieve_data)}",
      Toast.LENGTH_SHORT
    ).show()
    return false
  }

  /**
   * Loading hides the sections. Failure and Idle restore the visibility and show a generic error,
   * with a retry action for Failure and a refresh action for Idle. Null or any other state does
   * nothing.
   */
  private fun handleCurrentUserState(state: UiState<*>?) {
    when (state) {
      is Loading -> hideSections()
      is Success<*> -> {
        (state.value as UserDomainDao).let { userDao ->
          if (!TextUtils.isEmpty(userDao.fullName)) {
            userLoaded = true
            // The initial is the first character of fullName, uppercased with the default locale.
            // For example, "xyz" gives "X" and "Hi, xyz".
            binding.tvInitial.text = userDao.fullName?.substring(0, 1)?.uppercase(Locale.getDefault())
            binding.tvName.text = "Hi, ${userDao.fullName}"
          }
          // validate phone number in profile
          if (userDao.profiles?.lastOrNull { "${it.name}" == "noTelp" }?.actualValue.let {
              // The last profile entry named "noTelp" decides the check. A missing entry, null,
              // empty or blank value, or exactly "0" shows a toast and opens the profile update
              // screen, while "08123" passes.
              if (TextUtils.isEmpty(it) ||
                it.isNullOrEmpty() ||
                it.isNullOrBlank()
                || it == "0"
              ) true
              else false
            }
          ) {
            // not valid profile, redirect to profile
            Toast.makeText(
              requireContext(),
              getString(FeatureStrings.please_complete_profile), Toast.LENGTH_LONG
            ).show()
            if (view != null) navigateToUri(
              true,
              getString(CommonStrings.feature_user_update).toUri()
            )
          }
        }
        // The three loaders start only after a successful user load. Each runs again on every
        // later Success, with a new handler observing its LiveData.
        viewModel.contactLoaded.observe(this, ServicesStateHandler(this))
        viewModel.executeUseCase(ServicesMenuCoroutine(viewModel, null))

        viewModel.notificationsLiveData.observe(this, NotifStateHandler(this))
        viewModel.executeUseCase(NotificationLoadCoroutine(viewModel, null))

        viewModel.blogLiveData.observe(this, BlogStateHandler(this))
        viewModel.executeUseCase(BlogMenuLoader(viewModel, null))
      }
      is Failure -> {
        // Failure and Idle both hide the spinner and show whichever sections have data, before the
        // error is shown.
        updateSectionVisibility()
        showGenericError(null, RetryAction(this))
      }
      is Idle -> {
        updateSectionVisibility()
        showGenericError(null, RefreshAction(this))
      }
      else -> {}
    }
  }

  /**
   * The spinner appears only when no menu items are loaded yet. Sections are hidden only while
   * isInitialized is false.
   */
  fun hideSections() {
    if (viewModel.menuItems.size == 0) {
      binding.lvLoading.visibility = View.VISIBLE
    }
    if (!isInitialized) {
      binding.llGovServices.visibility = View.GONE
      binding.llTaxServices.visibility = View.GONE
      binding.llDailyServices.visibility = View.GONE
      binding.llNews.visibility = View.GONE
    }
  }

  /**
   * Each section is shown only when its list is non-empty. For example, empty shortcutMenus with
   * three serviceMenus hides the tax section and shows the daily one. Nothing changes once
   * isInitialized is true.
   */
  fun updateSectionVisibility() {
    binding.lvLoading.visibility = View.GONE
    if (!isInitialized) {
      binding.llGovServices.visibility = if (viewModel.menuItems.size == 0) View.GONE else View.VISIBLE
      binding.llTaxServices.visibility = if (viewModel.shortcutMenus.size == 0) View.GONE else View.VISIBLE
      binding.llDailyServices.visibility =
        if (viewModel.serviceMenus.size == 0) View.GONE else View.VISIBLE
      updateListVisibility()
    }
  }

  /**
   * The news block is always shown. An empty blog list swaps the recycler for the "not found"
   * placeholder.
   */
  fun updateListVisibility() {
    binding.llNews.visibility = View.VISIBLE
    if (viewModel.blogs.size == 0) {
      binding.rvBlog.visibility = View.GONE
      binding.llBlogNotFound.visibility = View.VISIBLE
    } else {
      binding.rvBlog.visibility = View.VISIBLE
      binding.llBlogNotFound.visibility = View.GONE
    }
  }

  /**
   * Defaults to 4.
   */
  var spanCount = 4
  /**
   * Stays at 100 until recalculateWidth runs in onStart.
   */
  var screenWidth = 100

  // store the screen width in pixels
  private fun recalculateWidth() {
    // Reads the metrics of the default display, and widthPixels becomes screenWidth.
    val outMetrics = DisplayMetrics()
    requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)
    screenWidth = outMetrics.widthPixels
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_home
  }

  @SuppressLint("StringFormatMatches")
  override fun onBlogClick(dao: BlogDomainDao) {
    // The detail URI is formatted from the blog's id and title. The lint suppression covers the
    // argument count in this format call.
    if (view != null) navigateToUri(
      true,
      getString(
        FeatureStrings.feature_tax_utils_blog_detail,
        dao.id,
        dao.title
      ).toUri()
    )
  }

  companion object {
    /**
     * Compile-time constant, so the API fallback in onStart always takes the "prod" branch.
     */
    private const val FLAVOR = "prod"

    /**
     * A menu with a null url does nothing. A url equal to the other_tax_services string, ignoring
     * case, is replaced by the create-request URI built with the service string. Any other url is
     * used directly as the URI.
     */
    fun openMenuTarget(home: HomeFragment, dao: MenuDomainDao) {
      dao.url?.let {
        if (it.equals(home.getString(FeatureStrings.other_tax_services), true)) {
          // recreate target
          val targetUrl = ValdevelApp.appContext().getString(
            FeatureStrings.telnevia_create_request_services,
            ValdevelApp.appContext().getString(FeatureStrings.service)
          )
          // FILTER OPD PHONE BY TAX
          var filterOpd: OpdDomainDao? = null
          // If OPD_WITH_TAX is empty or b throws, filterOpd stays null and FILTER_OPD_SERVICES is
          // left untouched.
          try {
            val cacheData = PrefsStore.getString("OPD_WITH_TAX")
            if (!TextUtils.isEmpty(cacheData)) {
              filterOpd = ValdevelApp.gson?.b(OpdDomainDao::class.java, cacheData)
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
          // A non-null value is saved as a one-element JSON list under FILTER_OPD_SERVICES before
          // navigation.
          if (filterOpd != null) {
            val filterList = mutableListOf(filterOpd)
            PrefsStore.putString(
              "FILTER_OPD_SERVICES",
              ValdevelApp.gson?.toJson(filterList)
            )
          }
          // Navigation runs only while the fragment's view exists. An IllegalArgumentException
          // from it is printed and swallowed.
          try {
            if (home.view != null) home.navigateToUri(true, targetUrl.toUri())
          } catch (e: IllegalArgumentException) {
            e.printStackTrace()
          }
        } else {
          // The raw menu url goes through the same view check and exception handling as the
          // rebuilt target.
          try {
            if (home.view != null) home.navigateToUri(true, it.toUri())
          } catch (e: IllegalArgumentException) {
            e.printStackTrace()
          }
        }
      }
    }
  }
}
