/*
 * Runs a Jitsi video call inside a WebView, first showing a fullscreen incoming-call screen unless
 * the launch intent marks the call as already accepted. onCreate reads the room, display name and
 * notification id from the intent. acceptIncomingCall cancels the notification, starts ExitService
 * and checks permissions, and loadJitsiMeeting then runs either right away or from
 * onRequestPermissionsResult. The page reports participant events through console.log strings,
 * which onConsoleMessage matches to update participantCount and to cancel or fire the 50-second
 * MissedCallTimeout. terminateCall is the shared teardown path for hangup events, the timeout,
 * permission denial, back navigation and onDestroy.
 */
package com.valdevel.feature_vcall.ui

import a9.R
import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Rational
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import b9.VideoCallBinding
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.net.Uri
import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.feature_vcall.broadcast.VcallBroadcastReceiver
import com.valdevel.feature_vcall.service.ExitService
import e9.PickupClickListener
import e9.RejectClickListener
import e9.SwitchCameraClickListener
import app.fragment.callbacks.WindowInsetsListener
import app.helper.PermissionHelper
import java.util.Arrays
import androidx.core.view.ViewCompat
import prefs.PrefsStore

open class VideoCallActivity : AppCompatActivity(), VcallBroadcastReceiver.Listener {

	/**
	 * A console message starting with this prefix carries the page's participant count after it.
	 * For example, 'jitsi_participant_2' sets participantCount to 2. The page script writes the
	 * same literal, so the two must stay identical.
	 */
	private val participantPrefix: String = "jitsi_participant_"
	/**
	 * Each of these three names must equal the text logged by the matching listener in the page
	 * script. participantJoined counts a participant, while participantLeft and
	 * videoConferenceLeft end the call.
	 */
	private val joinedEventName: String = "jitsi_event_listener_participantJoined"
	private val leftEventName: String = "jitsi_event_listener_participantLeft"
	private val closedEventName: String = "jitsi_event_listener_videoConferenceLeft"
	/**
	 * A console message exactly equal to this text also ends the call, just like the left and
	 * closed events.
	 */
	private val closingMessage: String = "Closing TPC"

	/**
	 * Stays -1 unless the intent supplies a notification id. acceptIncomingCall cancels that
	 * notification and starts ExitService only when the value is above -1.
	 */
	private var incomingCallId: Int = -1
	private var roomName: String? = null
	private var displayName: String? = null
	/**
	 * onPageFinished starts the missed-call timer only while this is still 0. The page's initial
	 * count message sets it, and each join event increments it.
	 */
	private var participantCount: Int = 0
	private val mainHandler: Handler = Handler(Looper.getMainLooper())
	/**
	 * Holds at most one MissedCallTimeout. The null check in onPageFinished stops a second timer
	 * from being posted, and the join handler and terminateCall remove it.
	 */
	private var timeoutTask: Runnable? = null
	/**
	 * Set only when ExitService is actually started, so terminateCall stops only a service this
	 * activity started.
	 */
	private var serviceIntent: Intent? = null
	/**
	 * Decides whether onPageFinished shows btnSwitchCamera. It is updated only while the device is
	 * unlocked.
	 */
	private var inPictureInPicture: Boolean = false
	private lateinit var binding: VideoCallBinding
	/**
	 * A new receiver is created on every onResume; onDestroy unregisters the current one.
	 */
	private var receiver: VcallBroadcastReceiver? = null
	companion object {
		const val DEFAULT_VALUE = 1
	}
	open fun onConnectionReady(){}

	open fun onCallDismissed(){}



	/**
	 * Subclass hook. terminateCall calls it first, before the WebView is torn down.
	 */
	open fun onCallCleanup(){}


	/**
	 * Handles states delivered through VcallBroadcastReceiver; any state other than the two below
	 * is ignored.
	 */
	override fun onCallStateChanged(state: String) {
		when (state) {

			"VCALL_STATE_ACCEPT" -> {
				val binding = getBinding()
				// Accepts only while the incoming-call screen is showing, so a repeated accept
				// broadcast does not run acceptIncomingCall and load the meeting a second time.
				if (binding.clInCall.visibility == View.GONE && binding.clFullscreenIncomingCall.visibility == View.VISIBLE){
					acceptIncomingCall()
				}
			}

			"VCALL_STATE_REJECT" -> {
				// Finishes directly without terminateCall, so neither the cleanup hook nor the
				// WebView teardown runs at this point.
				super.finish()
			}
		}
	}

	/**
	 * binding is lateinit, so calling this before onCreate assigns it throws
	 * UninitializedPropertyAccessException.
	 */
	fun getBinding():VideoCallBinding{
		return this.binding
	}

	// Escapes a value so it can sit inside a quoted JavaScript string of the page.
	private fun escapeJs(value: String?): String? {
		return value?.replace("\\", "\\\\")
			?.replace("'", "\\'")
			?.replace("\"", "\\\"")
			?.replace("<", "\\u003c")
			?.replace("\n", "\\n")
			?.replace("\r", "\\r")
	}

	/**
	 * Builds an inline HTML page that creates a JitsiMeetExternalAPI in the room, configures
	 * wvJitsi, loads the page, and installs the console, permission and navigation handlers that
	 * link the page's events back to this activity.
	 */
	fun loadJitsiMeeting() {
		getBinding().lvLoading.playAnimation()
		// The meeting script comes from the meeting host behind the API base-URL setting.
		val meetingBase = h1_2.w() + "vcall/"
		val display = windowManager.defaultDisplay
		val outMetrics = DisplayMetrics()
		display.getMetrics(outMetrics)
		// Converts pixel size to dp with the system density so the meeting fits the screen. For
		// example, 2340 px at density 2.625 gives a height of 891.
		val height = (outMetrics.heightPixels / Resources.getSystem().displayMetrics.density).toInt()
		val width = (outMetrics.widthPixels / Resources.getSystem().displayMetrics.density).toInt()
		// The domain is the host-and-port part of meetingBase, so the API script and the
		// conference both come from the same server. Room and display name pass through escapeJs
		// because they sit inside quoted script strings.
		val html = ("<!DOCTYPE html> \n"
				+ "<html> \n"
				+ "<head> \n"
				+ "  <meta charset=utf-8> \n"
				+ "  <meta http-equiv=content-type content=text/html;charset=utf-8> \n"
				+ "</head> \n"
				+ " \n"
				+ "<body style='margin:0;padding:0;'> \n"
				+ " <script src=\"" + meetingBase + "external_api.js\"></script> \n"
				+ "  <script> \n"
				+ "    var domain = \"" + Uri.parse(meetingBase).authority + "\"; \n"
				+ "    var options = { \n"
				+ "      roomName: \"" + escapeJs(roomName) + "\", \n"
				+ "      width: " + width + ", \n"
				+ "      height: " + height + ", \n"
				+ "      parentNode: undefined, \n"
				+ "      configOverwrite: { \n"
				+ "        disableDeepLinking: true, \n"
				+ "        prejoinPageEnabled: false, \n"
				+ "        disableKick: false, \n"
				+ "        hideConferenceSubject: true, \n"
				+ "        hideConferenceTimer: true, \n"
				+ "        startWithVideoMuted: true, \n"
				+ "        subject: 'Townhub' \n"
				+ "      }, \n"
				+ "      interfaceConfigOverwrite: {  \n"
				+ "         TOOLBAR_ALWAYS_VISIBLE: true,  \n"
				+ "         VIDEO_QUALITY_LABEL_DISABLED: true,  \n"
				+ "         TOOLBAR_BUTTONS: [ \n"
				+ "           'microphone', 'filmstrip', 'camera', 'hangup', 'raisehand', \n"
				+ "           'videoquality' \n"
				+ "        ]  \n"
				+ "     },  \n"
				+ "     userInfo: { \n"
				+ "       displayName: '" + escapeJs(displayName) + "', \n"
				+ "     } \n"
				+ "    } \n"
				+ "    var api = new JitsiMeetExternalAPI(domain, options); \n"
				+ "    console.log('jitsi_participant_'+api.getNumberOfParticipants()); \n"

				+
				"\n" +
				"api.addEventListeners({\n" +
				"participantJoined: participantJoinedListener,\n" +
				"participantLeft: participantLeftListener,\n" +
				"videoConferenceLeft: videoConferenceLeftListener\n" +
				"})\n" +
				"\n" +
				"function participantJoinedListener(object){\n" +
				"console.log('jitsi_event_listener_participantJoined');\n" +
				"}\n" +
				"\n" +
				"function participantLeftListener(object){\n" +
				"api.executeCommand('kickParticipant',object.id);\n" +
				"console.log('jitsi_event_listener_participantLeft');\n" +
				"}\n" +
				"\n" +
				"function videoConferenceLeftListener(object){\n" +
				"api.dispose();\n" +
				"console.log('jitsi_event_listener_videoConferenceLeft');\n" +
				"}\n" +
				"  </script> \n"
				+ "</body> \n"
				+ "\n"
				+ "</html>")
		val settings = getBinding().wvJitsi.getSettings()
		settings.setBuiltInZoomControls(false)
		settings.setDomStorageEnabled(true)
		// JavaScript and DOM storage are needed for the external API script to run.
		settings.setJavaScriptEnabled(true)
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
		// Lets call audio and video start without the user tapping the page first.
		settings.setMediaPlaybackRequiresUserGesture(false)
		settings.setCacheMode(WebSettings.LOAD_DEFAULT)
		settings.setPluginState(WebSettings.PluginState.ON)
		getBinding().wvJitsi.setWebViewClient(WebViewClient())
		// Loading with meetingBase as the base URL gives the inline page that server's scheme and
		// host, which onPermissionRequest compares against.
		getBinding().wvJitsi.loadDataWithBaseURL(meetingBase, html, "text/html", "UTF-8", null)
		getBinding().wvJitsi.setVerticalScrollBarEnabled(false)
		getBinding().wvJitsi.setHorizontalScrollBarEnabled(false)
		getBinding().wvJitsi.webChromeClient = object : WebChromeClient() {

			// Always returns true, consuming every console message. The count prefix is checked
			// first, then the exact end-of-call texts, then the join event.
			override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
				consoleMessage?.let {
					val msg = it.message()

					if (msg.startsWith(participantPrefix, false)){
						try {
							// For example, 'jitsi_participant_3' gives 3. A non-numeric suffix
							// throws NumberFormatException, which leaves the count unchanged.
							participantCount = msg.substringAfter(participantPrefix, "").toInt()
						} catch (e: NumberFormatException) {
							e.printStackTrace()
						}
					} else if (msg.equals(leftEventName) ||
						msg.equals(closedEventName) ||
						msg.equals(closingMessage)) {
						terminateCall()
					} else if (msg.equals(joinedEventName)){
						// A join means someone answered, so the "calling" text is hidden and the
						// pending missed-call timer is cancelled.
						participantCount++
						getBinding().tvCalling.setVisibility(View.GONE)
						timeoutTask?.apply {
							mainHandler.removeCallbacks(this)
						}
					}
				}
				return true
			}

			// Grants every requested resource, such as camera and microphone, only when the
			// requesting origin has the same scheme and authority as meetingBase. A null origin or
			// any other origin is denied.
			override fun onPermissionRequest(request: PermissionRequest) {
				val meetingUri = Uri.parse(meetingBase)
				val origin = request.origin
				if (origin != null && origin.scheme == meetingUri.scheme && origin.authority == meetingUri.authority) {
					request.grant(request.resources)
				} else {
					request.deny()
				}
			}
		}
		// This client replaces the plain WebViewClient set above, so only these overrides are
		// active.
		getBinding().wvJitsi
			.setWebViewClient(object : WebViewClient() {

			override fun onLoadResource(view: WebView, url: String?) {
				super.onLoadResource(view, url)
			}

			override fun onPageFinished(view: WebView?, url: String?) {
				// Records the call id so other code can see an active call. terminateCall deletes
				// the key.
				PrefsStore.put("INCOMING_VCALL_ID", "" + incomingCallId)
				getBinding().wvJitsi
					.evaluateJavascript("document.getElementById('jitsiConferenceFrame0').contentWindow.document.getElementsByClassName('watermark leftwatermark')[0].style.display = 'none'", null)
				getBinding().wvJitsi.evaluateJavascript("document.getElementById('jitsiConferenceFrame0').contentWindow.document.getElementsByClassName('watermark leftwatermark')[0].style.display='none';", null)
				getBinding().lvLoading.pauseAnimation()

				getBinding().wvJitsi.visibility = View.VISIBLE

				if (inPictureInPicture) {
					getBinding().btnSwitchCamera.visibility = View.GONE
				} else {
					getBinding().btnSwitchCamera.visibility = View.VISIBLE
				}
				getBinding().lvLoading.setVisibility(View.GONE)
				getBinding().tvLoading.setVisibility(View.GONE)

				// The timer is armed only when nobody has joined and the display name contains the
				// officer string, compared case-sensitively. In that case "calling" is shown and
				// MissedCallTimeout runs after 50 000 ms unless a join event cancels it.
				if (participantCount == 0 && displayName?.contains(getString(R.string.officer), false) == true){
					getBinding().tvCalling.setVisibility(View.VISIBLE )
					// onPageFinished can fire more than once, so this check keeps a single timer.
					if (timeoutTask == null){
						timeoutTask = MissedCallTimeout(this@VideoCallActivity)
						mainHandler.postDelayed(timeoutTask!!, 50_000)
					}
				}
			}

			// Empty URLs are swallowed. Any other URL is loaded in wvJitsi, so navigation stays
			// inside the WebView instead of opening another app.
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				return if (TextUtils.isEmpty(url)) {
					true
				} else {
					getBinding().wvJitsi.loadUrl(url)
					false
				}
			}

			// Same rule as the string variant, for the request-based callback: a null URL is
			// blocked, and anything else loads in wvJitsi.
			override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
				val url = request.getUrl()
				return if (request.getUrl() == null) {
					true
				} else {
					getBinding().wvJitsi.loadUrl(url.toString())
					false
				}
			}
		})
	}

	/**
	 * The order matters: the hangup script must run before destroy, because a destroyed WebView
	 * can no longer evaluate JavaScript. The timer, preference key and ExitService are cleared
	 * before the activity finishes.
	 */
	fun terminateCall() {
		onCallCleanup()
		getBinding().wvJitsi.evaluateJavascript("api.executeCommand('hangup')", null)
		getBinding().wvJitsi.removeAllViews()
		getBinding().wvJitsi.clearHistory()
		getBinding().wvJitsi.clearCache(java.lang.Boolean.valueOf(true))
		getBinding().wvJitsi.destroy()

		// Without this, a pending MissedCallTimeout would later show its toast and call back into
		// the finished activity.
		timeoutTask?.apply {
			mainHandler.removeCallbacks(this)
		}

		PrefsStore.delete("INCOMING_VCALL_ID")

		serviceIntent?.apply {
			stopService(this)
		}

		super.finish()
	}

	/**
	 * Enters picture-in-picture in a 9:16 portrait shape on API 26 and above; below that it does
	 * nothing. If entering fails, for example because picture-in-picture is not allowed, the call
	 * is ended.
	 */
	fun switchToPipMode() {
		if (Build.VERSION.SDK_INT >= 26) {
			try {
				val rational = Rational(9, 16)
				val pipParams = PictureInPictureParams
					.Builder()
					.setAspectRatio(rational)
					.build()
				enterPictureInPictureMode(pipParams)
			} catch (e: Exception) {
				terminateCall()
			}
		}
	}

	fun isDeviceLocked(): Boolean {
		val isLocked = (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
		val isScreenOn = (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
		// Treats either a locked keyguard or a non-interactive screen as locked.
		return isLocked || !isScreenOn
	}

	/**
	 * Switches from the incoming-call screen to the in-call screen, cancels the call notification
	 * and starts ExitService when an id exists, then checks permissions before the meeting can
	 * load.
	 */
	fun acceptIncomingCall() {
		getBinding().clInCall.visibility = View.VISIBLE
		getBinding().clFullscreenIncomingCall.visibility = View.GONE

		if (incomingCallId > -1) {
			val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			nm.cancel(incomingCallId)
			val intent = Intent(this, ExitService::class.java)
			serviceIntent = intent
			if (Build.VERSION.SDK_INT >= 26) {
				// From API 26, a service started from the background has to be started as a
				// foreground service.
				startForegroundService(intent)
			} else {
				startService(intent)
			}
		}

		getBinding().tvCalling.visibility = View.GONE

		val permissionHelper = PermissionHelper(this)
		var isReady = true
		// Only groups named in this list are checked, matched case-sensitively ("camera", "Audio"
		// and the two storage names). Checks for any other group name are skipped.
		val requiredPermissionsGroups: MutableList<String> = Arrays.asList("camera", "Read External Storage", "Write External Storage", "Audio")
		val allNeededPermissions: MutableList<String> = ArrayList()
		val deniedPermissions: MutableList<String> = ArrayList()
		val context = permissionHelper.context
		if (requiredPermissionsGroups.contains("network") && !PermissionHelper.checkAndQueue(
				context,
				allNeededPermissions,
				"android.permission.ACCESS_NETWORK_STATE"
			)
		) {
			deniedPermissions.add("Network")
		}
		if (requiredPermissionsGroups.contains("Location")) {
			if (!PermissionHelper.checkAndQueue(
					context,
					allNeededPermissions,
					"android.permission.ACCESS_FINE_LOCATION"
				)
			) {
				deniedPermissions.add("Location")
			}
			if (!PermissionHelper.checkAndQueue(
					context,
					allNeededPermissions,
					"android.permission.ACCESS_COARSE_LOCATION"
				)
			) {
				deniedPermissions.add("Location")
			}
		}
		if (requiredPermissionsGroups.contains("camera") && !PermissionHelper.checkAndQueue(context,
				allNeededPermissions,
				"android.permission.CAMERA")
		) {
			deniedPermissions.add("Camera")
		}
		// WRITE_EXTERNAL_STORAGE is checked only below API 33.
		if (requiredPermissionsGroups.contains("Write External Storage") && Build.VERSION.SDK_INT < 33) {
			if (!PermissionHelper.checkAndQueue(
					context,
					allNeededPermissions,
					"android.permission.WRITE_EXTERNAL_STORAGE"
				)
			) {
				deniedPermissions.add("Write External Storage")
			}
		}
		if (requiredPermissionsGroups.contains("Read External Storage")) {
			// From API 33, media reads use READ_MEDIA_IMAGES and READ_MEDIA_VIDEO instead of
			// READ_EXTERNAL_STORAGE.
			if (Build.VERSION.SDK_INT >= 33) {
				if (!PermissionHelper.checkAndQueue(
						context,
						allNeededPermissions,
						"android.permission.READ_MEDIA_IMAGES"
					)
				) {
					deniedPermissions.add("Read Media Images")
				}
				if (!PermissionHelper.checkAndQueue(
						context,
						allNeededPermissions,
						"android.permission.READ_MEDIA_VIDEO"
					)
				) {
					deniedPermissions.add("Read Media Video")
				}
			} else {
				if (!PermissionHelper.checkAndQueue(
						context,
						allNeededPermissions,
						"android.permission.READ_EXTERNAL_STORAGE"
					)
				) {
					deniedPermissions.add("Read External Storage")
				}
			}
		}
		if (requiredPermissionsGroups.contains("notification") && Build.VERSION.SDK_INT >= 33) {
			if (!PermissionHelper.checkAndQueue(
					context,
					allNeededPermissions,
					"android.permission.POST_NOTIFICATIONS"
				)
			) {
				deniedPermissions.add("Notification")
			}
		}
		if (requiredPermissionsGroups.contains("Read Phone State") && !PermissionHelper.checkAndQueue(
				context,
				allNeededPermissions,
				"android.permission.READ_PHONE_STATE"
			)
		) {
			deniedPermissions.add("Read Phone State")
		}
		if (requiredPermissionsGroups.contains("Vibrate") && !PermissionHelper.checkAndQueue(
				context,
				allNeededPermissions,
				"android.permission.VIBRATE"
			)
		) {
			deniedPermissions.add("Vibrate")
		}
		if (requiredPermissionsGroups.contains("Audio") && !PermissionHelper.checkAndQueue(context,
				allNeededPermissions,
				"android.permission.RECORD_AUDIO")
		) {
			deniedPermissions.add("AUDIO")
		}
		if (requiredPermissionsGroups.contains("Foreground") &&
			Build.VERSION.SDK_INT > 23
		) {
			if (!PermissionHelper.checkAndQueue(
					context,
					allNeededPermissions,
					"android.permission.FOREGROUND_SERVICE"
				)
			) {
				deniedPermissions.add("FOREGROUND SERVICE")
			}
		}
		if (requiredPermissionsGroups.contains("bluetooth") && !PermissionHelper.checkAndQueue(
				context,
				allNeededPermissions,
				"android.permission.BLUETOOTH_CONNECT"
			)
		) {
			deniedPermissions.add("Bluetooth")
		}
		// The meeting is loaded from onRequestPermissionsResult once the missing permissions are granted.
		if (allNeededPermissions.size > 0) {
			// Request code 199 must match the check in onRequestPermissionsResult, or the result
			// would never load the meeting.
			ActivityCompat.requestPermissions(
				context as Activity,
				allNeededPermissions.toTypedArray(),
				199
			)
			isReady = false
		}

		// Loads immediately only when nothing was queued for request.
		if (isReady) loadJitsiMeeting()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// From API 27, showing over the lock screen and waking the display use activity methods;
		// older versions use the window flags. Both paths keep the screen on during the call.
		if (Build.VERSION.SDK_INT >= 27) {
			getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
						WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
			)
			setShowWhenLocked(true)
			setTurnScreenOn(true)
		} else {
			getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
						WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
			)
		}

		// binding is assigned here, before any getBinding call, including the terminateCall below
		// for an empty room.
		val binding = VideoCallBinding.inflate(layoutInflater)
		this.binding = binding
		val root = binding.root
		setContentView(root)


		window.apply {
			clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			// Draws behind a transparent status bar; the insets listener on cl_parent keeps
			// content clear of the system bars.
			decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			statusBarColor = Color.TRANSPARENT
		}

		ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.cl_parent), WindowInsetsListener(1))

		val intent = intent
		roomName = intent.getStringExtra(getString(R.string.pass_id))
		var isDisplayNameLoaded: Boolean
		// Without a room there is no call to join, so the activity ends at once.
		if (TextUtils.isEmpty(roomName)){
			this@VideoCallActivity.terminateCall()
		} else {
			roomName = RoomNames.toRoomName(roomName)
		}
		displayName = intent.getStringExtra(getString(R.string.pass_data))
		// A name counts as usable only if it is non-empty and differs from the applicant string.
		// Otherwise the stored user's name is tried.
		isDisplayNameLoaded = !TextUtils.isEmpty(displayName)
				&& !(""+displayName).equals(getString(R.string.applicant))
		if (!isDisplayNameLoaded){
			// Fall back to the full name of the stored user.
			val userDataString: String? = try { PrefsStore.get("USER_DATA") } catch (e: Exception){ null }
			try {
				var userData: UserDomainDao? = null
				try {
					if (!TextUtils.isEmpty(userDataString)){
						userData = ValdevelApp.jsonConverter.fromJson(UserDomainDao::class.java, userDataString)
					}
				} catch (e: Exception){
					e.printStackTrace()
				}
				if (userData != null) {
					displayName = userData.fullName
				}
			} catch (e: Exception){
				displayName = this@VideoCallActivity.getString(R.string.applicant)
				e.printStackTrace()
			}
		}

		incomingCallId = intent.getIntExtra(getString(R.string.pass_parent_id), -1)
		// An action value of 0, which is also the default, shows the incoming-call screen. Any
		// other value accepts the call straight away.
		if (intent.getIntExtra(getString(R.string.pass_action), 0) == 0) {
			getBinding().clInCall.visibility = View.GONE
			getBinding().clFullscreenIncomingCall.visibility = View.VISIBLE
		} else {
			acceptIncomingCall()
		}
		getBinding().btnPickup.setOnClickListener(PickupClickListener(getBinding().btnPickup, this))
		getBinding().btnReject.setOnClickListener(RejectClickListener(getBinding().btnReject, this))
		getBinding().btnSwitchCamera.setOnClickListener(SwitchCameraClickListener(getBinding().btnSwitchCamera, this))
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
	 * that is caught so terminateCall still runs.
	 */
	override fun onDestroy() {
		super.onDestroy()

		try {
			receiver?.apply {
				unregisterReceiver(this)
			}
		} catch (e: IllegalArgumentException){
			e.printStackTrace()
		}
		terminateCall()
	}

	/**
	 * On API 26 and above, Back shrinks the call into picture-in-picture. Older versions ask for
	 * confirmation, and only Yes ends the call.
	 */
	override fun onBackPressed() {
		if (Build.VERSION.SDK_INT >= 26) {
			switchToPipMode()
		} else {
			val builder = AlertDialog.Builder(this)
			builder.setTitle(getString(R.string.alert))
			builder.setMessage(getString(R.string.want_to_quit_from_this_video))
			builder.setCancelable(false)
			builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
				terminateCall()
			}
			builder.setNegativeButton(getString(R.string.no)) { _, _ ->
			}
			val dialog = builder.create()
			dialog.setCanceledOnTouchOutside(false)
			dialog.show()
		}
	}

	/**
	 * While the device is locked, the change is ignored and inPictureInPicture keeps its previous
	 * value. Otherwise the camera-switch button is hidden in picture-in-picture and shown again
	 * outside it.
	 */
	override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
		if (!isDeviceLocked()) {
			inPictureInPicture = isInPictureInPictureMode
			if (isInPictureInPictureMode) {
				getBinding().btnSwitchCamera.visibility = View.GONE
			} else {
				getBinding().btnSwitchCamera.visibility = View.VISIBLE
			}
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// A single denied permission ends the call. An empty grantResults array counts as no
		// denials, so the meeting loads.
		if (requestCode == 199) {
			var denied = 0
			for (result in grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) denied++
			}
			if (denied == 0) {
				loadJitsiMeeting()
			} else {
				terminateCall()
			}
		}
	}

	/**
	 * A fresh receiver gets this activity as its listener before registration, so accept and
	 * reject broadcasts reach onCallStateChanged. RECEIVER_NOT_EXPORTED limits it to broadcasts
	 * from this app.
	 */
	override fun onResume() {
		super.onResume()
		receiver = VcallBroadcastReceiver()
		receiver!!.listener = this
		ContextCompat.registerReceiver(this, receiver, IntentFilter(getString(R.string.vcall_broadcast_receiver)), ContextCompat.RECEIVER_NOT_EXPORTED)
	}

	/**
	 * Leaving through Home or a similar action moves the call into picture-in-picture so it keeps
	 * running.
	 */
	override fun onUserLeaveHint() {
		super.onUserLeaveHint()
		switchToPipMode()
	}

}
