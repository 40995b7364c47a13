/*
 * Drives the one-time-code screen: it asks the user for a code, keeps a per-user resend cooldown
 * in PrefsStore, and sends the typed code for login. On first start it may fetch the WhatsApp OTP
 * setting. setupOtpInput then either sends a code at once or resumes a stored countdown. Each
 * successful send calls saveOtpChance, which lengthens and stores the next cooldown end, and then
 * startCountdown, which redraws the remaining time once a second on the main looper until the
 * resend options appear. Leaving through the back dialog clears the stored cooldown state before
 * navigating to login.
 */
package com.valdevel.feature_user.ui.otp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.endpoint.AuthConfig
import com.valdevel.core.ValdevelApp.Companion.hideKeyboard
import app.otp.LoginStateHandler
import app.otp.OtpTextWatcher
import prefs.PrefsStore
import app.ui.KeyboardUtils
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_user.R
import com.valdevel.feature_user.databinding.FragmentOtpBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

class OtpFragment : BaseAppFragment() {

    internal val viewModel: OtpViewModel by viewModel()
    internal val binding: FragmentOtpBinding by FragmentAutoClearedValueBinding(FragmentOtpBinding::bind)
    /**
     * Pending tick of startCountdown. It is replaced on each tick and removed before every
     * restart, in onDestroyView and in clearOtpPrefs, so this field tracks one queued tick at a
     * time.
     */
    private var countdownTask: Runnable? = null
    private val timerHandler: Handler = Handler(Looper.getMainLooper())
    private var chanceCountText: String? = null
    /**
     * Parsed in setupOtpInput from the pref under AuthConfig.waOtpTypeKey and compared with
     * AuthConfig.waOtpTypeRegister and waOtpTypeLogin. It stays 0 when that pref is empty.
     */
    private var chanceCount: Int = 0
    /**
     * Read from AuthConfig.waOtpDescKey. After a WhatsApp send its {{hasilJWT}} and
     * {{namaAplikasi}} placeholders are filled in and the result is opened as a URI.
     */
    private var redirectUrlTemplate: String? = null
    internal val resendHandler: Handler = Handler(Looper.getMainLooper())
    internal var resendTask: Runnable? = null
    private var actionType: String? = null
    private var email: String? = null
    /**
     * Channel passed to the send request: 2 for email and 3 for WhatsApp, as set by the resend
     * links. -1 means no channel has been read or chosen yet, which keeps the generic sent
     * message.
     */
    private var senderType: Int = -1


    /**
     * Removes queued ticks so that no posted Runnable touches the binding after the view is gone.
     */
    override fun onDestroyView() {
        if (countdownTask != null) {
            timerHandler.removeCallbacks(countdownTask!!)
        }
        if (resendTask != null) {
            resendHandler.removeCallbacks(resendTask!!)
        }
        if (resendTask != null) {
            resendHandler.removeCallbacks(resendTask!!)
        }

        super.onDestroyView()
    }

    /**
     * Every menu item, the toolbar up arrow included, opens the cancel confirmation instead of
     * navigating directly, and returning false leaves the event unconsumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    override fun onStart() {
        super.onStart()
        showToolbar(null, null, BaseActivity.DEFAULT_TOOLBAR_STYLE)
    }

    fun onBackPressed() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.cancel_verification_question))
        // Clearing the cooldown keys before leaving means a later visit starts with a fresh send
        // and the first-attempt cooldown.
        builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
            clearOtpPrefs()
            navigateToUri(true, Uri.parse(getString(R.string.feature_user_login)))
        }
        builder.setNegativeButton(getString(R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    override fun getLayoutId(): Int = R.layout.fragment_otp

    override fun onInit() {
        // The email arrives under the key named by R.string.pass_data. Without it no code can be
        // requested or verified, so the screen goes back to login, but only when a view exists to
        // navigate from.
        email = requireArguments().getString(getString(R.string.pass_data))
        if (TextUtils.isEmpty(email)) {
            clearOtpPrefs()
            if (view != null) {
                navigateToUri(true, Uri.parse(getString(R.string.feature_user_login)))
            }
        }
        // The last chosen channel is persisted so that a recreated fragment shows the matching
        // sent message. A non-numeric value leaves senderType at -1.
        PrefsStore.read("OTP_SENDER_TYPE")?.let {
            try {
                senderType = it.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        PrefsStore.read("OTP_ACTION_TYPE")?.let {
            try {
                actionType = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun loadData() {

    }

    override fun setupListeners() {
        // The resend links force a channel and persist it, so later retries through sendOtp reuse
        // the same channel.
        binding.tvResendEmail.setOnClickListener {
            if (it.context != null) {
                ValdevelApp.clickEffect(it)
            }
            sendOtpBySender(2)
        }

        binding.tvResendWa.setOnClickListener {
            if (it.context != null) {
                ValdevelApp.clickEffect(it)
            }
            sendOtpBySender(3)
        }
        binding.btnSendOtp.apply {
            setOnClickListener {
                // The keyboard lock and the disabled state are undone after 1400 ms whatever the
                // verification result turns out to be.
                KeyboardUtils.lock(this)
                isEnabled = false
                isClickable = false
                if (context != null) {
                    ValdevelApp.clickEffect(this)
                }
                verifyOtp(this@OtpFragment)
                try {
                    // Re-enable the button after a short delay to block repeated taps
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            KeyboardUtils.unlock(this)
                            isEnabled = true
                            isClickable = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, 1400L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun onFirstStart() {
        // A stored end time means a code was already sent in this flow, so the WhatsApp setting
        // request is skipped and the input is built from the prefs already stored.
        val countdown = PrefsStore.read("USER_OTP_COUNTDOWN")
        if (countdown.isNullOrEmpty()) {
            // Every state except Loading ends in setupOtpInput, so a failed setting request still
            // lets the user enter a code.
            viewModel.waOtpResult.observe(this) {
                when (it) {
                    is Success -> {
                        hideOverlay()
                        setupOtpInput()
                    }
                    is Failure -> {
                        hideOverlay()
                        setupOtpInput()
                    }
                    is Loading -> showOverlay()
                    is Idle -> {
                        hideOverlay()
                        setupOtpInput()
                    }
                    else -> {}
                }
            }
            viewModel.doWaOtp()
        } else {
            setupOtpInput()
        }
    }

    internal fun sendOtp() {
        // Retries come through here and use the senderType field, that is, the last channel
        // chosen.
        sendOtpBySender(senderType)
    }

    private fun sendOtpBySender(senderType: Int) {
        this.senderType = senderType
        PrefsStore.store("OTP_SENDER_TYPE", "" + senderType)
        // The hasObservers check registers this observer only once, so repeated sends share one
        // handler instead of stacking callbacks.
        if (!viewModel.otpSendResult.hasObservers()) viewModel.otpSendResult.observe(this) {
            when (it) {
                is Success -> {
                    // The success value both signals that a code went out and, for a WhatsApp
                    // login, supplies the token inserted into the link template. An empty value is
                    // handled like a failed send.
                    val otpChanceCount: String? =
                        if (it.value.isNullOrEmpty()) null
                        else it.value
                    hideOverlay()
                    if (!otpChanceCount.isNullOrEmpty()) {
                        binding.etOtp.setText(null)
                        updateSentMessage()
                        saveOtpChance()
                        startCountdown()
                        // This compares the field, which holds the channel of the latest send, so
                        // the link opens only after a WhatsApp send while the stored type equals
                        // the login type.
                        if (this.senderType == 3 && chanceCount == AuthConfig.waOtpTypeLogin) {
                            if (!TextUtils.isEmpty(redirectUrlTemplate)) {
                                val appName = ValdevelApp.getAppContext().getString(R.string.app_name)
                                val waOtpUrl: String = redirectUrlTemplate.orEmpty()
                                    .replace("{{hasilJWT}}", otpChanceCount)
                                    .replace("{{namaAplikasi}}", appName)
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(waOtpUrl)))
                            }
                        }
                    } else {
                        // The retry resends on the current channel.
                        showThrowableErrorWithRetry(
                            Throwable(getString(R.string.error_message_something_went_wrong_please_try_again)),
                            {
                                sendOtp()
                            }
                        )
                    }
                }
                is Failure -> {
                    hideOverlay()
                    showThrowableErrorWithRetry(it.error, {
                        sendOtp()
                    })
                }
                is Loading -> showOverlay()
                is Idle -> {
                    hideOverlay()
                    // Idle is handled as lost connectivity, and its retry sends again on the
                    // current channel.
                    showNoInternet {
                        sendOtp()
                    }
                }
                else -> {}
            }
        }
        viewModel.doOtpResult(email, senderType)
    }

    private fun setupOtpInput() {
        updateSentMessage()
        binding.etOtp.addTextChangedListener(OtpTextWatcher(this))
        val currentActivity = activity
        val otpInput: View = binding.etOtp
        if (currentActivity != null) {
            try {
                otpInput.requestFocus()
                (currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(otpInput, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // When the primary_1 and blue_1 resources resolve to the same value, the WhatsApp link is
        // tinted with green_1.
        if (resources.getString(R.color.primary_1) == resources.getString(R.color.blue_1))
            binding.tvResendWa.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_1))
        // The WhatsApp option starts hidden. Below, it is shown for the register type, or for the
        // login type only when a link template exists, because a WhatsApp login opens that link.
        binding.tvResendWa.visibility = View.GONE
        binding.tvSeparatedMethod.visibility = View.GONE
        chanceCountText = PrefsStore.getString(AuthConfig.waOtpTypeKey)
        redirectUrlTemplate = PrefsStore.getString(AuthConfig.waOtpDescKey)

        // A value that fails to parse lands in the catch and leaves the option hidden.
        if (!TextUtils.isEmpty(chanceCountText)) {
            try {
                chanceCount = chanceCountText.orEmpty().toInt()
                if (chanceCount > 0) {
                    if (chanceCount == AuthConfig.waOtpTypeRegister || (chanceCount == AuthConfig.waOtpTypeLogin && !TextUtils.isEmpty(
                            redirectUrlTemplate
                        ))
                    ) {
                        binding.tvResendWa.visibility = View.VISIBLE
                        binding.tvSeparatedMethod.visibility = View.VISIBLE
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The attempt counter is written only after a successful send, so its absence means no
        // code has gone out yet and one is requested now. Otherwise the stored cooldown resumes.
        val chance = PrefsStore.read("USER_OTP_COUNT_CHANCE")
        if (TextUtils.isEmpty(chance)) {
            sendOtp()
        } else {
            startCountdown()
        }
    }

    private fun updateSentMessage() {
        // Prefixing with "" turns a null actionType into the text "null", so a missing action
        // falls to the else branch. The register flow always shows the generic message whatever
        // the channel.
        if ("" + actionType == getString(R.string.register)) {
            binding.tvOtpEmail.text =
                getString(R.string.otp_has_been_sent_desc, email)
        } else {
            binding.tvOtpEmail.text = getString(
                R.string.otp_has_been_sent_desc,
                email
            )
            // With a known channel the generic text is overwritten: 2 gives the email-specific
            // message, and any other value gives the WhatsApp one.
            if (senderType > -1)
                binding.tvOtpEmail.text = if (senderType == 2)
                    getString(
                        R.string.otp_has_been_sent_desc_email,
                        email
                    )
                else
                    getString(R.string.otp_has_been_sent_desc_wa)
        }
    }

    /**
     * Cancels both timers and drops the four cooldown keys. OTP_SENDER_TYPE and OTP_ACTION_TYPE
     * are kept.
     */
    internal fun clearOtpPrefs() {
        if (countdownTask != null) {
            timerHandler.removeCallbacks(countdownTask!!)
        }
        if (resendTask != null) {
            resendHandler.removeCallbacks(resendTask!!)
        }
        PrefsStore.remove("USER_OTP_COUNTDOWN")
        PrefsStore.remove("USER_OTP_COUNT_CHANCE")
        PrefsStore.remove("USER_OTP_TIME_CHANCE")
        PrefsStore.remove("USER_OTP_EMAIL")
    }

    private fun startCountdown() {
        // Removing any queued tick first keeps a single chain running, since startCountdown is
        // called both after a send and from its own tick.
        countdownTask?.let { timerHandler.removeCallbacks(it) }
        try {
            binding.tvCountdown.text = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.llResend.visibility = View.GONE

        // USER_OTP_COUNTDOWN holds the cooldown end in epoch milliseconds, written by
        // saveOtpChance. If it is missing, nothing was scheduled and a code is sent instead.
        val countdown = PrefsStore.read("USER_OTP_COUNTDOWN")
        if (!countdown.isNullOrEmpty()) {
            // Holds the current time in milliseconds, which is compared with the stored end.
            val timestampEndTime = Date().time
            var countdownLong: Long = 0
            try {
                countdownLong = countdown.toLong()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            // An unparseable, zero or negative end value is treated as expired and shows the
            // resend options.
            if (countdownLong > 0) {
                if (countdownLong > timestampEndTime) {
                    // The remaining time is in milliseconds. For example, an end 125,000 ms away
                    // gives 0 hours, 2 minutes and 5 seconds, shown as "00:02:05". Truncation to
                    // whole seconds means the last partial second shows as 00:00:00.
                    val timeInSecondsLong = countdownLong - timestampEndTime

                    val minuteMs = 60 * 1000L
                    val hourMs = 60 * minuteMs
                    val hms = timeInSecondsLong / hourMs
                    val ms = timeInSecondsLong % hourMs / minuteMs
                    val sec = timeInSecondsLong % hourMs % minuteMs / 1000L
                    var hmsText = "" + hms
                    var msText = "" + ms
                    var secText = "" + sec
                    if (hmsText.length == 1) {
                        hmsText = "0$hms"
                    }
                    if (msText.length == 1) {
                        msText = "0$ms"
                    }

                    if (secText.length == 1) {
                        secText = "0$sec"
                    }
                    val timeString = "$hmsText:$msText:$secText"
                    try {
                        binding.tvCountdown.text = timeString
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Each tick posts the next one 1000 ms later, until the end time is reached.
                    countdownTask = Runnable { startCountdown() }
                    timerHandler.postDelayed(countdownTask!!, 1000L)
                } else {
                    showResendButton()
                }
            } else {
                showResendButton()
            }
        } else {
            sendOtp()
        }

    }

    /**
     * Runs once the cooldown has passed. No new tick is posted here, so the chain stops.
     */
    private fun showResendButton() {
        try {
            binding.tvCountdown.text = getString(R.string.resend_otp_via)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.llResend.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Accepts only exactly 4 characters. Shorter or longer input shows the failure sheet and
         * sends nothing.
         */
        internal fun verifyOtp(fragment: OtpFragment) {
            if (TextUtils.isEmpty(fragment.binding.etOtp.text) || fragment.binding.etOtp.text.length != 4
            ) {
                fragment.showSheet(
                    R.drawable.img_action_failed,
                    fragment.getString(R.string.sorry),
                    fragment.getString(R.string.please_complete_otp),
                    null,
                    null
                )
            } else {
                hideKeyboard(fragment.binding.etOtp)
                // LoginStateHandler is given the fragment and reacts to the login states this
                // request produces.
                fragment.viewModel.loginResult.observe(fragment, Observer(LoginStateHandler(fragment)))
                fragment.viewModel.otpLogin(
                    fragment.email,
                    fragment.binding.etOtp.text.toString()
                )
            }
        }

        /**
         * Example with empty prefs: the first send waits 30*1 = 30 s and stores count 2 and time
         * 30. The second waits 30*2 = 60 s and stores count 3. The third waits 60*3 = 180 s, and
         * the fourth waits 180*4 = 720 s.
         */
        fun saveOtpChance() {
            // Read previous values or set defaults if they don't exist
            val previousOtpChanceCountString: String? = PrefsStore.read("USER_OTP_COUNT_CHANCE")
            val previousTimeSecondsString: String? = PrefsStore.read("USER_OTP_TIME_CHANCE")

            var previousOtpChanceCount: Int = 1
            if (!TextUtils.isEmpty(previousOtpChanceCountString)) {
                previousOtpChanceCount = previousOtpChanceCountString.orEmpty().toInt()
            }

            var previousTimeSeconds: Int = 30
            if (!TextUtils.isEmpty(previousTimeSecondsString)) {
                previousTimeSeconds = previousTimeSecondsString.orEmpty().toInt()
            }

            // Each resend waits the previous wait time multiplied by the number of attempts
            val multiplier: Int = previousOtpChanceCount
            val countdownTime: Int = previousTimeSeconds * multiplier

            val startCountdown: Calendar = Calendar.getInstance()
            startCountdown.add(Calendar.SECOND, countdownTime)
            val endTime: Date = startCountdown.time

            // All three keys are written together. setupOtpInput later reads the count as proof
            // that a code was sent, and startCountdown reads the end time.
            PrefsStore.store("USER_OTP_COUNT_CHANCE", "" + (previousOtpChanceCount + 1))
            PrefsStore.store("USER_OTP_TIME_CHANCE", "" + countdownTime)
            PrefsStore.store("USER_OTP_COUNTDOWN", "" + endTime.time)
        }

    }

}
