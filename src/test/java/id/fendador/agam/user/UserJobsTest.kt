package id.fendador.agam.user

import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import id.fendador.agam.AppTest
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import prefs.PrefsStore

/** The user jobs, each from the app's start against the backend stand-in. */
class UserJobsTest : AppTest() {
    private val citizen = "citizen@example.org"

    /**
     * Sets the field's text directly rather than typing it key by key.
     */
    private fun AppActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Idles after the click so the work it posts runs before the next step or assertion.
     */
    private fun AppActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    /**
     * Becomes true once any text on the current screen contains the given string, within
     * waitUntil's polling.
     */
    private fun shows(a: AppActivity, text: String) = waitUntil { screenTexts(a).any { it.contains(text) } }
    /**
     * Matches the current screen by its fragment name, for example "OtpFragment".
     */
    private fun on(a: AppActivity, screen: String) = waitUntil { currentScreen(a) == screen }

    /** Opens a deep link that takes its argument appended, as the screens do. */
    private fun open(a: AppActivity, res: Int, arg: String) {
        (a.supportFragmentManager.findFragmentById(R.id.fr_holder) as NavHostFragment)
            .navController.navigate(Uri.parse(a.getString(res) + arg))
        // Idles so the destination fragment and its views exist before the caller reads them.
        idle()
    }

    /** Password login through its screen, a step of the later jobs. */
    private fun loginByPassword(a: AppActivity) {
        navigate(a, R.string.feature_user_login_with_password)
        a.type(R.id.tv_email, citizen)
        a.type(R.id.tv_password, "Rahasia#123")
        a.click(R.id.btn_login_email)
        // A password login ends on the main-area picker, which is where chooseMainAreaStoresIt and
        // the profile tests continue.
        assertTrue(on(a, "SelectMainCalviTroFragment"))
    }

    @Test
    fun chooseMainAreaStoresIt() {
        val a = launch()
        loginByPassword(a)
        // The test waits for more than one row, meaning the list has loaded beyond a single entry.
        assertTrue(waitUntil { (a.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0) > 1 })
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        // Without a measure and layout pass the RecyclerView has bound no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The first row's area is stored, and its stored text contains "Agam".
        assertTrue(PrefsStore.getString("SELECTED_AREA").orEmpty().contains("Agam"))
    }

    @Test
    fun pickerListsAreasAndAnUnknownSearchShowsNotFound() {
        val a = launch()
        navigate(a, R.string.feature_tax_utils_local_goverment, "ALL")
        assertTrue(waitUntil { (a.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0) > 1 })
        // the last entry, "not one of the above", asks to submit one and keeps the picker open
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        // The 20000-pixel height lays out the whole list, so the last row also gets a holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 20000)
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Both hold at once: the submit dialog is showing and the picker screen is still current.
        assertTrue(dialog.isShowing && currentScreen(a) == "CalviTroFragment")
        dialog.dismiss()
        a.type(R.id.search_edit_text, "Atlantis")
        // Gives the search time to run after the text changes before the not-found text is looked
        // for.
        idle(1800)
        assertTrue(shows(a, a.getString(R.string.local_gov_not_found)))
    }

    @Test
    fun otpLoginFromTheInstallerLoginOpensTheOtpScreen() {
        val a = launchPastSplash()
        // The installer login is reached only after the splash, so the test waits for its email
        // field to appear.
        assertTrue(waitUntil { a.findViewById<View?>(R.id.et_email) != null })
        a.type(R.id.et_email, citizen)
        a.click(R.id.btn_login)
        assertTrue(on(a, "OtpFragment"))
        // The email is kept in prefs for the OTP screen to use.
        assertEquals(citizen, PrefsStore.getString("USER_OTP_EMAIL"))
    }

    @Test
    fun malformedEmailAndUnregisteredUserAreCaught() {
        val a = launch()
        navigate(a, R.string.feature_user_login)
        a.type(R.id.et_email, "not-an-email")
        a.click(R.id.btn_login)
        // The malformed address is caught on the field itself, while the second address passes the
        // format check and is refused by the backend.
        assertEquals(a.getString(R.string.wrong_format_email), a.findViewById<EditText>(R.id.et_email).error)
        a.type(R.id.et_email, "nobody@example.org")
        a.click(R.id.btn_login)
        assertTrue(shows(a, a.getString(R.string.account_not_register)))
    }

    @Test
    fun passwordLoginStoresTokenAndShortPasswordIsRefused() {
        val a = launch()
        navigate(a, R.string.feature_user_login_with_password)
        a.type(R.id.tv_email, citizen)
        a.type(R.id.tv_password, "short")
        a.click(R.id.btn_login_email)
        // Five characters are refused with a field error, and the follow-up loginByPassword then
        // succeeds with the valid password.
        assertEquals(a.getString(R.string.password_validation_min_character), a.findViewById<EditText>(R.id.tv_password).error)
        loginByPassword(a)
        assertTrue(PrefsStore.getString("USER_TOKEN").orEmpty().isNotEmpty())
    }

    @Test
    fun registrationThenOtpInRegisterMode() {
        val a = launch()
        // The email appended to the deep link pre-fills the register form, as the next line
        // checks.
        open(a, R.string.feature_user_register, "rina@example.org")
        assertEquals("rina@example.org", a.findViewById<EditText>(R.id.tv_email).text.toString())
        a.type(R.id.tv_full_name, "Rina Wati")
        a.type(R.id.tv_phone_number, "0812345678")
        a.click(R.id.btn_register)
        assertTrue(shows(a, a.getString(R.string.register_success)))
        // Registration makes the backend issue an OTP for the new address.
        assertNotNull(backend.lastOtp("rina@example.org"))
        a.click(R.id.tv_bottom_sheet_text_action_positive)
        assertTrue(on(a, "OtpFragment"))
        // The OTP screen is opened in register mode, marked by the register string under
        // OTP_ACTION_TYPE.
        assertEquals(a.getString(R.string.register), PrefsStore.getString("OTP_ACTION_TYPE"))
    }

    @Test
    fun otpVerifiesAndWrongLengthIsRefused() {
        val a = launch()
        // Stored before the OTP screen opens, which then requests a code from the backend.
        PrefsStore.putString("OTP_SENDER_TYPE", "2")
        open(a, R.string.feature_user_otp, citizen)
        assertTrue(waitUntil { backend.lastOtp(citizen) != null })
        // A two-digit code is refused with the please-complete message before any verification.
        a.type(R.id.et_otp, "12")
        a.click(R.id.btn_send_otp)
        assertTrue(shows(a, a.getString(R.string.please_complete_otp)))
        a.type(R.id.et_otp, backend.lastOtp(citizen)!!)
        a.click(R.id.btn_send_otp)
        assertTrue(on(a, "SelectMainCalviTroFragment"))
        assertTrue(PrefsStore.getString("USER_TOKEN").orEmpty().isNotEmpty())
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        val a = launch()
        navigate(a, R.string.feature_user_forgot_password)
        a.click(R.id.btn_login_email)
        // An empty email is refused as mandatory before any request is sent.
        assertEquals(a.getString(R.string.mandatory), a.findViewById<EditText>(R.id.tv_email).error)
        a.type(R.id.tv_email, citizen)
        a.click(R.id.btn_login_email)
        assertTrue(shows(a, a.getString(R.string.forgot_password_success)))
    }

    @Test
    fun profileShowsTheUserAndLogoutClearsTheSession() {
        val a = launch()
        loginByPassword(a)
        navigate(a, R.string.feature_user_account)
        assertTrue(shows(a, "Budi Santoso"))
        a.click(R.id.ll_logout)
        // The logout confirmation is an AlertDialog, and its positive button confirms.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { PrefsStore.getString("USER_TOKEN").isNullOrEmpty() })
        // 4500 ms covers the splash before the login screen appears.
        idle(4500) // the app's entry: the splash, then the login screen
        assertTrue(on(a, "AgamLoginFragment"))
    }

    @Test
    fun updateProfileSendsNameAndPhone() {
        val a = launch()
        loginByPassword(a)
        navigate(a, R.string.feature_user_update)
        assertTrue(waitUntil { a.findViewById<EditText>(R.id.tv_full_name).text.isNotEmpty() })
        a.type(R.id.tv_full_name, "Budi S")
        a.type(R.id.tv_phone_number, "08111222333")
        a.click(R.id.btn_update)
        // The closing quote after "Budi S" keeps the old "Budi Santoso" from matching, so the
        // check passes only once the new name is stored.
        assertTrue(waitUntil { PrefsStore.getString("USER_DATA").orEmpty().contains("Budi S\"") })
        // The typed "08111222333" is stored as "628111222333", with its leading 0 replaced by 62.
        assertTrue(PrefsStore.getString("USER_DATA")!!.contains("628111222333"))
    }

    @Test
    fun inboxAndActivityShowTheirRows() {
        val a = launch()
        navigate(a, R.string.feature_user_inbox)
        assertTrue(shows(a, "test 0"))
        navigate(a, R.string.feature_user_activity)
        assertTrue(shows(a, "INV-123456-Hotel-789"))
    }
}
