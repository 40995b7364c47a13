/*
 * Tests the form builder's group entries in two ways. Some tests go through real screens reached
 * from the catalogue or a ticket detail; others open GroupFormFragment directly with a group built
 * in code. The editor hands its result back as a JSON string under GROUP_DETAIL_RESULT in the
 * previous back-stack entry's savedStateHandle. Tests therefore capture that entry before opening
 * the editor and read it afterwards. A refused submit leaves the editor on screen and that key
 * unset.
 */
package id.fendador.agam.service

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.formbuilder.WidgetUtils
import app.garrodor.data.GarrodorDataSource
import app.result.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.GroupResultDomainDao
import com.valdevel.domain_form_builder.data.OptionDomainDao
import com.valdevel.telnevia.ui.group.GroupDetailFragment
import com.valdevel.telnevia.ui.group.GroupFormFragment
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.math.BigDecimal

/**
 * The group entries of a request form (the birth-certificate form's "Saksi" group, as the stand-in configures it).
 * One is added from the request form, one viewed in the request detail; the rule tests open the editor as the request form
 * opens it (GroupFormFragment.openForm from the screen shown), its result landing on that screen's back-stack entry.
 */
class GroupEntryTest : ServiceTest() {

    /** The stand-in's group element of service 502, read through the app's own data source and mapper. */
    private fun witnessGroup(): ElementDomainDao {
        // Loads service 502's attachment data through Koin. The cast to Success throws if the call
        // failed, and first throws if no element has type 13.
        val result = runBlocking { GlobalContext.get().get<GarrodorDataSource>().getAttachment(502) }
        return (result as Success).data.formBuilder!!.elements.first { it.type == 13 }
    }

    private fun openEditor(activity: AppActivity, parent: ElementDomainDao, form: FormBuilderDomainDao) {
        // The editor is opened from whatever fragment is showing, so that fragment's back-stack
        // entry receives the result.
        GroupFormFragment.openForm(currentFragment(activity)!!, parent, form, WidgetUtils.noIndex, 0)
        assertTrue(waitUntil { currentScreen(activity) == "GroupFormFragment" })
    }

    /**
     * The return type is non-null, so a missing tag fails at once with a NullPointerException
     * instead of returning null.
     */
    private fun field(activity: AppActivity, elementId: Int): EditText =
        activity.window.decorView.findViewWithTag("FORMBUILDER_WIDGET_$elementId")

    private fun submit(activity: AppActivity) {
        activity.findViewById<View>(R.id.btn_submit).performClick()
        idle()
    }

    /**
     * Returns null when the editor stored no result under GROUP_DETAIL_RESULT.
     */
    private fun groupResult(activity: AppActivity, entry: androidx.navigation.NavBackStackEntry): GroupResultDomainDao? =
        entry.savedStateHandle.get<String>("GROUP_DETAIL_RESULT")?.let {
            ValdevelApp.gson.b(GroupResultDomainDao::class.java, it)
        }

    /** From the request form of the birth certificate: its "Saksi" group gets an entry through the editor. */
    @Test
    fun editorAddsAnEntryToTheRequestForm() {
        signInCitizen()
        val activity = open(R.string.telnevia_create_request_services, "Layanan")
        assertTrue(waitUntil { screenTexts(activity).contains("Layanan PBB") })
        activity.findViewById<EditText>(R.id.et_search).setText("akta")
        idle(1600)
        assertTrue(waitUntil { screenTexts(activity).contains("Akta Kelahiran") })
        activity.findViewById<View>(R.id.ll_parent).performClick()
        val form = { activity.findViewById<View>(R.id.layout_form) }
        assertTrue(waitUntil { currentScreen(activity) == "CreateMyRequestFragment" && form()?.findViewWithTag<View>("FORMBUILDER_WIDGET_6025") != null })
        // the group's add button sits beside its title
        val title = form().findViewWithTag<View>("FORMBUILDER_WIDGET_TITLE_6025")
        ((title.parent.parent as android.view.ViewGroup).getChildAt(1)).performClick()
        assertTrue(waitUntil { currentScreen(activity) == "GroupFormFragment" })
        assertTrue(screenTexts(activity).containsAll(listOf("Nama Saksi", "NIK Saksi", "Tambah")))

        // Fills the group's two sub-fields, tagged 60251 and 60252.
        field(activity, 60251).setText("Andi Saputra")
        field(activity, 60252).setText("1306010101900002")
        submit(activity)

        assertTrue(waitUntil { currentScreen(activity) == "CreateMyRequestFragment" })
        val entries = form().findViewWithTag<RecyclerView>("FORMBUILDER_WIDGET_6025")
        assertTrue(waitUntil { entries.findViewHolderForAdapterPosition(0) != null })
        // Each entry row shows label and answer pairs, one per line, in the group's field order.
        assertEquals("Nama Saksi ? Andi Saputra\nNIK Saksi ? 1306010101900002",
            "${entries.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_answer).text}")
    }

    /** The harmless mistake the editor checks: a mandatory field left empty is refused and marked. */
    @Test
    fun emptyMandatoryFieldIsRefused() {
        signInCitizen()
        val activity = launchPastSplash()
        // This entry is captured before the editor opens, so it is the one that would receive the
        // result.
        val parentEntry = navController(activity).currentBackStackEntry!!
        val group = witnessGroup()
        openEditor(activity, group, group.groupBuilder!!)

        // Only the NIK is filled; the first sub-field stays empty.
        field(activity, 60252).setText("1306010101900002")
        submit(activity)

        assertEquals("GroupFormFragment", currentScreen(activity))
        assertTrue(screenTexts(activity).contains("Kolom wajib harus diisi"))
        // The first element's title view, found by its titleKey tag, carries the error.
        val label = activity.window.decorView.findViewWithTag<TextView>(WidgetUtils.titleKey(group.groupBuilder!!.elements[0]))
        assertEquals("Wajib diisi", "${label.error}")
        // No result reached the parent entry, since the submit was refused.
        assertNull(parentEntry.savedStateHandle.get<String>("GROUP_DETAIL_RESULT"))
    }

    /**
     * Type 13 (scored group): Σ indeks × bobot × the chosen option's indeksTerintegrasi must meet the element's
     * cumulative index; with operator "not equal" a sum of 2.0 equals a cumulative index of 2 and is refused.
     */
    @Test
    fun scoredGroupKeepsItsCumulativeIndexRule() {
        signInCitizen()
        val activity = launchPastSplash()
        val parentEntry = navController(activity).currentBackStackEntry!!
        val question = ElementDomainDao(
            elementId = 7001, label = "Kondisi", type = 4, presence = 1, status = 1, orderNumber = 1,
            indeks = BigDecimal("1"), bobot = BigDecimal("0.5"),
            options = arrayListOf(
                OptionDomainDao(optionId = 1, value = "Baik", text = "Baik", status = 1, indeksTerintegrasi = BigDecimal("4")),
                OptionDomainDao(optionId = 2, value = "Rusak", text = "Rusak", status = 1, indeksTerintegrasi = BigDecimal("6"))
            )
        )
        val sub = FormBuilderDomainDao(formId = 700, title = "Penilaian", status = 1, elements = arrayListOf(question))
        val parent = ElementDomainDao(
            elementId = 700, label = "Penilaian", type = 13, status = 1,
            indeksKumulatif = BigDecimal("2"), indeksKumulatifOperatorType = 2, groupBuilder = sub
        )
        openEditor(activity, parent, sub)

        // Option 1 (Baik): 1 × 0.5 × 4 = 2.0, which equals the cumulative index 2.
        activity.window.decorView.findViewWithTag<RadioButton>("FORMBUILDER_WIDGET_7001_1").performClick()
        submit(activity)
        assertEquals("GroupFormFragment", currentScreen(activity))
        // The message reports the computed value and the cumulative index it may not equal.
        assertTrue(screenTexts(activity).contains("Nilai 2 tidak boleh sama dengan 2"))
        assertNull(parentEntry.savedStateHandle.get<String>("GROUP_DETAIL_RESULT"))

        // the user swipes the error sheet away and picks the other answer
        activity.bottomSheet!!.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
        // Option 2 (Rusak): 1 × 0.5 × 6 = 3.0, which differs from 2 and so passes the not-equal
        // rule.
        activity.window.decorView.findViewWithTag<RadioButton>("FORMBUILDER_WIDGET_7001_2").performClick()
        idle(1500)
        submit(activity)
        // Leaving the editor means the submit was accepted, and the result on the parent entry
        // holds the chosen value.
        assertTrue(waitUntil { currentScreen(activity) != "GroupFormFragment" })
        assertEquals("Rusak", groupResult(activity, parentEntry)!!.formBuilderDomainDao!!.elements[0].elementResult!!.value)
    }

    /** A request's group entry, tapped in the request detail, opens in the viewer with its answers and nothing to edit. */
    @Test
    fun viewerShowsAnEntryReadOnly() {
        signInCitizen()
        val fields = listOf(6021 to "Rani", 6022 to "2025-01-02", 6024 to "Rumah Sakit", 60251 to "Andi Saputra", 60252 to "1306010101900002")
        // Builds a urlencoded body with one indexed triple per field. URLEncoder escapes the
        // brackets and turns spaces into +, so field 2 becomes
        // element_id%5B2%5D=6024&value%5B2%5D=Rumah+Sakit&presence%5B2%5D=1.
        val body = "ticket_category_id=502&" + fields.withIndex().joinToString("&") { (i, f) ->
            listOf("element_id[$i]" to "${f.first}", "value[$i]" to f.second, "presence[$i]" to "1")
                .joinToString("&") { (k, v) -> java.net.URLEncoder.encode(k, "UTF-8") + "=" + java.net.URLEncoder.encode(v, "UTF-8") }
        }
        // The ticket is created by posting directly to the backend with the user's token,
        // bypassing the request form.
        val c = java.net.URL(backend.baseUrl() + "tickets/create").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("token", prefs.PrefsStore.getString("USER_TOKEN"))
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(body.toByteArray()) }
        // The regex allows whitespace around the colon and takes the first ticketId in the
        // response.
        val ticketId = Regex("\"ticketId\"\\s*:\\s*(\\d+)").find(c.inputStream.reader().readText())!!.groupValues[1].toInt()
        val activity = launchPastSplash()
        navigate(activity, R.string.telnevia_detail, ticketId)
        var entries: RecyclerView? = null
        assertTrue(waitUntil {
            // The lookup is repeated inside the wait, because the group list may not exist until
            // the detail has loaded.
            entries = activity.window.decorView.findViewWithTag("FORMBUILDER_WIDGET_6025")
            (entries?.childCount ?: 0) > 0
        })
        entries!!.getChildAt(0).performClick()
        assertTrue(waitUntil { currentScreen(activity) == "GroupDetailFragment" })
        assertTrue(screenTexts(activity).containsAll(listOf("Saksi", "Nama Saksi", "Andi Saputra", "NIK Saksi", "1306010101900002")))
        val form = activity.findViewById<LinearLayout>(R.id.ll_form_builder)
        // Counts EditText views recursively through every ViewGroup; zero means the viewer offers
        // no editable field.
        fun editTexts(v: View): Int = if (v is EditText) 1 else if (v is android.view.ViewGroup) (0 until v.childCount).sumOf { editTexts(v.getChildAt(it)) } else 0
        assertEquals(0, editTexts(form))
    }
}
