/*
 * The base class of the tax tests. It signs a user in by posting credentials to the backend's
 * login route and passing the token, a fixed profile and an area to signIn, and only then launches
 * the app. Later helpers rely on that order. openReportFromHome adds a module list to the stored
 * area after the start, then reaches the report form through a home shortcut. pick and send drive
 * the report fragment the way a user would, calling its listeners and view model directly where no
 * real picker or click can be made.
 */
package id.fendador.agam.tax

import android.widget.EditText
import id.fendador.agam.AppTest
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment
import id.fendador.agam.ui.AppActivity
import prefs.PrefsStore
import java.net.HttpURLConnection
import java.net.URL

/** The tax jobs' tests: a user signed in at the stand-in, with Kabupaten Agam chosen. */
abstract class TaxTest : AppTest() {
    /**
     * The area every session gets by default. openReportFromHome also rewrites this JSON to add
     * modules.
     */
    val agam = """{"id":1,"code":"AGAM","name":"Kabupaten Agam","kabupatenKotaId":20}"""

    /** Logs in at the stand-in as the app would and stores the session; then the app starts. */
    fun start(email: String = "citizen@example.org", password: String = "Rahasia#123", area: String = agam): AppActivity {
        login(email, password, area)
        return launch()
    }

    fun login(email: String = "citizen@example.org", password: String = "Rahasia#123", area: String = agam) {
        val c = URL(backend.baseUrl() + "auth/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.write("""{"userIdentifier":"$email","password":"$password"}""".toByteArray())
        // The token is cut out of the login answer with a regex. The !! fails the test when no
        // accessToken is in it.
        val token = Regex("\"accessToken\"\\s*:\\s*\"([^\"]+)\"").find(c.inputStream.reader().readText())!!.groupValues[1]
        // The profile is the same for every account apart from the email, with id 1 and one fixed
        // full name.
        signIn(token, """{"id":1,"email":"$email","fullName":"Budi Santoso"}""", area)
    }

    /** Runs past the splash to home and taps the home shortcut (or the entry of the home's [list]) that shows [name]. */
    fun tapHomeShortcut(a: AppActivity, name: String, list: Int = id.fendador.agam.R.id.rv_secondary_menu) {
        // 4.5 s of idle time lets the splash's delay pass before the home list is looked up.
        idle(4500)
        val shortcuts = a.findViewById<androidx.recyclerview.widget.RecyclerView>(list)
        org.junit.Assert.assertTrue(waitUntil { (shortcuts.adapter?.itemCount ?: 0) > 0 })
        // Only laid-out rows exist as children. A 1080 by 1920 layout decides which rows are
        // searched for the text, and a shortcut outside that area is not found.
        shortcuts.measure(0, 0); shortcuts.layout(0, 0, 1080, 1920)
        (0 until shortcuts.childCount).map { shortcuts.getChildAt(it) }
            .first { ArrayList<android.view.View>().apply { it.findViewsWithText(this, name, android.view.View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            .performClick()
        idle()
    }

    /** Starts from the home with the tax-object module and taps its SPTPD-report shortcut. */
    fun openReportFromHome(): Pair<AppActivity, SolmeDorReportFragment> {
        val a = start()
        // The only } in the area JSON is its closing brace. Replacing it appends an
        // applicationModules list, so the JSON ends in
        // ,"kabupatenKotaId":20,"applicationModules":[{"code":"010101"}]}.
        PrefsStore.putString("SELECTED_AREA", agam.replace("}", ""","applicationModules":[{"code":"010101"}]}"""))
        tapHomeShortcut(a, "Pendaftaran Wajib Pajak") // the area's tax-object category names the report shortcut
        return a to currentFragment(a) as SolmeDorReportFragment
    }

    /** Picks the object from the report field's suggestions as the user does. */
    fun SolmeDorReportFragment.pick(nopd: String) {
        // The suggestions come from the view model's objects, so the test waits until the wanted
        // one has loaded.
        org.junit.Assert.assertTrue(waitUntil { viewModel.taxObjects.any { it.identitasObjekPajak == nopd } })
        val list = binding.etNopdReportSolmeDor.adapter
        // first throws if no suggestion carries this object identity.
        val i = (0 until list.count).first { (list.getItem(it) as com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao).identitasObjekPajak == nopd }
        // The listener is called directly with a new ListView wrapping the same adapter, a null
        // view and id 0. This works only if the listener reads just the parent's adapter and the
        // position.
        binding.etNopdReportSolmeDor.onItemClickListener.onItemClick(android.widget.ListView(requireContext()).apply { adapter = list }, null, i, 0)
        idle()
    }

    /** Attaches the monthly recap (the file picker's answer), agrees to the terms and sends the report. */
    fun SolmeDorReportFragment.send() {
        // The attachment slots load asynchronously. Slot 0 is selected before the temporary PDF is
        // handed over as the picker's result.
        org.junit.Assert.assertTrue(waitUntil { viewModel.getAttachments().isNotEmpty() })
        viewModel.setSelectedFilePosition(0)
        onFileSelected(java.io.File.createTempFile("rekap", ".pdf").apply { writeText("%PDF-1.4 rekap") }.path)
        binding.cbTermService.isChecked = true
        binding.btnReport.performClick()
    }

    /**
     * setText on an EditText, with no idle afterwards.
     */
    fun AppActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Clicks without idling, so callers wait on their own.
     */
    fun AppActivity.click(id: Int) = findViewById<android.view.View>(id).performClick()
}
