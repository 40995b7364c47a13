/*
 * Exercises the citizen request flow end to end. A service is found in the catalogue and its
 * form-builder fields are filled by tag. Files come in through onFileSelected or a simulated
 * picker result. The test then reads the backend's ticket list and detail over HTTP to check what
 * was sent. Form widgets are looked up by tags of the form FORMBUILDER_WIDGET_<elementId>, so a
 * field is null until the form has been built, which is why each step waits first. Ticket calls
 * send the signed-in user's USER_TOKEN as the token header.
 */
package id.fendador.agam.service

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.PrefsStore
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import javax.imageio.ImageIO

/** A request with the service's form (and its draft; its queue card in the detail), a request from a receipt photo. */
class CreateRequestTest : ServiceTest() {

    /** Opens the catalogue, searches [search] and taps the service named [name]. */
    private fun tapService(search: String, name: String): AppActivity {
        // Grants the storage permissions on Robolectric's shadow application before the catalogue
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open(R.string.telnevia_create_request_services, "Layanan")
        assertTrue(waitUntil { screenTexts(activity).contains("Layanan PBB") })
        activity.findViewById<EditText>(R.id.et_search).setText(search)
        // Gives the search time to apply before the matching row is awaited.
        idle(1600)
        assertTrue(waitUntil { screenTexts(activity).contains(name) })
        // findViewById returns the first ll_parent in the hierarchy, that is, the first result
        // row.
        activity.findViewById<View>(R.id.ll_parent).performClick()
        return activity
    }

    private fun field(activity: AppActivity, elementId: Int): EditText? =
        activity.findViewById<View>(R.id.layout_form)?.findViewWithTag("FORMBUILDER_WIDGET_$elementId")

    /** A file as the picker hands it to the screen. */
    private fun pick(activity: AppActivity, name: String, bytes: ByteArray) {
        // The file is written into the app's files directory, and its absolute path is handed
        // straight to the fragment, skipping the system picker.
        val file = File(activity.filesDir, name).apply { writeBytes(bytes) }
        (currentFragment(activity) as BaseAppFragment).onFileSelected(file.absolutePath)
        idle()
    }

    /** A photo of a receipt: [lines] black on white, drawn with the JDK's graphics (no native Android drawing), as PNG. */
    private fun receiptPhoto(vararg lines: String): ByteArray {
        // The height grows by 70 px per line plus a 60 px margin. Three lines give 600 × 270, with
        // baselines at y = 70, 140 and 210.
        val img = BufferedImage(600, 60 + 70 * lines.size, BufferedImage.TYPE_INT_RGB)
        with(img.createGraphics()) {
            color = java.awt.Color.WHITE
            fillRect(0, 0, img.width, img.height)
            color = java.awt.Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 40)
            setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            lines.forEachIndexed { i, line -> drawString(line, 30, 70 + 70 * i) }
            dispose()
        }
        // Encodes the image as PNG bytes in memory.
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** The caller's tickets as the stand-in holds them. */
    private fun myTickets(): String {
        // Asks the backend for the first 50 of the caller's tickets; the token header identifies
        // the user.
        val c = URL(backend.baseUrl() + "tickets/permohonan-saya?offset=0&limit=50").openConnection() as HttpURLConnection
        c.setRequestProperty("token", PrefsStore.getString("USER_TOKEN"))
        return c.inputStream.bufferedReader().readText()
    }

    @Test
    fun requestWithFormAttachmentAndQueueFromTheCatalogue() {
        signInCitizen()
        val activity = tapService("ktp", "Pembuatan KTP Elektronik")
        // The screen is ready once the request form shows and its field 6011 exists.
        assertTrue(waitUntil { currentScreen(activity) == "CreateMyRequestFragment" && field(activity, 6011) != null })
        field(activity, 6011)!!.setText("1306010101900001")
        field(activity, 6012)!!.setText("Budi Santoso")
        field(activity, 6013)!!.setText("Jl. Sudirman 1")
        // A radio option's tag appends its option id to the element id.
        activity.findViewById<View>(R.id.layout_form).findViewWithTag<RadioButton>("FORMBUILDER_WIDGET_6014_60140").isChecked = true
        field(activity, 6015)!!.setText("01 Januari 1990")
        // the region: each level's list is loaded from the one chosen before it
        for ((id, name) in listOf(60161 to "Sumatera Barat", 60162 to "Kabupaten Agam", 60163 to "Lubuk Basung", 60164 to "Lubuk Basung")) {
            val spinner = { activity.findViewById<View>(R.id.layout_form).findViewWithTag<Spinner>("FORMBUILDER_WIDGET_$id") }
            // Gives the index of [name] in the spinner's adapter, searched from 1 so that the
            // prompt at 0 is skipped; it is null until the list has loaded. Both lambdas look the
            // spinner up afresh on every call.
            val at = { spinner()?.adapter?.let { a -> (1 until a.count).firstOrNull { "${a.getItem(it)}" == name } } }
            idle(400) // the form asks for a level's list a moment after the level before is chosen
            assertTrue(name, waitUntil { at() != null })
            // The listener is also called directly, so the next level's list is requested without
            // waiting for a layout pass to report the selection.
            spinner().apply { setSelection(at()!!); onItemSelectedListener!!.onItemSelected(this, null, at()!!, 0) }
        }
        // the mandatory family card: tap its slot, the picker returns the file
        val slots = currentFragment(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_attachment)
        // The slot's view holder is null until the list has laid it out, so the test waits before
        // tapping its attach area.
        assertTrue(waitUntil { slots.findViewHolderForAdapterPosition(0) != null })
        slots.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_attach_file).performClick()
        // The bytes start with a PDF header; the content after it is plain text.
        pick(activity, "kk.pdf", "%PDF-1.4 kartu keluarga".toByteArray())
        // a queue session of the preselected day
        val sessions = currentFragment(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_queue_session)
        assertTrue(waitUntil { sessions.findViewHolderForAdapterPosition(0) != null })
        // the service's own sessions only
        assertEquals(2, sessions.adapter!!.itemCount)
        assertTrue(screenTexts(activity).containsAll(listOf("08:00:00 - 10:00:00", "10:00:00 - 12:00:00")))
        sessions.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cv_queue_session).performClick()
        // The session card is clicked before submitting, so the request carries a queue slot.
        activity.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(waitUntil { screenTexts(activity).contains(activity.getString(R.string.request_service_success)) })
        val tickets = myTickets()
        assertTrue(tickets.contains("Pembuatan KTP Elektronik"))
        // Takes the largest ticketId in the list as the request just sent.
        val ticketId = Regex("\"ticketId\":(\\d+)").findAll(tickets).map { it.groupValues[1].toInt() }.max()
        val sent = URL(backend.baseUrl() + "tickets/detail/$ticketId").openConnection().apply {
            setRequestProperty("token", PrefsStore.getString("USER_TOKEN")) }.getInputStream().bufferedReader().readText()
        // The region names chosen in the spinners must appear in the ticket detail the backend
        // stored.
        assertTrue(sent, sent.contains("Kabupaten Agam") && sent.contains("Lubuk Basung"))
        // back from the success page opens the new ticket's detail
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // CURRENT_PAGE must equal the detail page key, formatted with the new ticket's id.
        assertEquals(activity.getString(R.string.telnevia_detail, ticketId), PrefsStore.getString("CURRENT_PAGE"))

        // opened from my requests, it shows its queue card (service, number, day, session) with a QR of its number
        val ticket = JsonParser.parseString(tickets).asJsonObject["data"].asJsonArray.map { it.asJsonObject }.first { it["ticketId"].asInt == ticketId }
        val number = ticket["ticketNumber"].asString
        // The queue day arrives as yyyy-MM-dd. Parsing it with Locale.ROOT keeps the result
        // independent of the device locale.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(ticket["detailAntrian"].asJsonObject["tanggal"].asString)!!
        navigate(activity, R.string.telnevia_my_request)
        assertTrue(waitUntil { screenTexts(activity).any { it.startsWith(number) } })
        // Each ticket row is tagged with "adapter selectticket" followed by the ticket's number.
        activity.window.decorView.findViewWithTag<View>("adapter selectticket $number").performClick()
        val text = { id: Int -> activity.findViewById<TextView>(id)?.text?.toString() }
        // Waiting for queue number "1" also ensures the detail has been bound before its other
        // fields are read.
        assertTrue(waitUntil { currentFragment(activity) is DetailMyRequestFragment && text(R.id.tv_queue_number) == "1" })
        assertTrue(activity.findViewById<View>(R.id.ic_queue).isShown)
        assertEquals("Pembuatan KTP Elektronik", text(R.id.tv_queue_service_type))
        // The date is formatted as dd MMM yyyy in the Indonesian locale. Only the end of the text
        // is compared, so any prefix before it goes unchecked.
        assertTrue(text(R.id.tv_queue_date)!!.endsWith(SimpleDateFormat("dd MMM yyyy", Locale("id", "ID")).format(day)))
        assertEquals("08:00:00 - 10:00:00 WIB", text(R.id.tv_queue_session))
        val qr = (activity.findViewById<ImageView>(R.id.iv_queue_qr).drawable as BitmapDrawable).bitmap
        // Copies the bitmap's ARGB pixels, row by row, into the single array that
        // RGBLuminanceSource takes.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // ZXing binarizes the QR image and decodes it; the decoded text must equal the ticket
        // number.
        assertEquals(number, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text)
        // a new ticket's queue may be cancelled from its card
        activity.findViewById<View>(R.id.btn_queue_cancel).performClick()
        // After cancelling, the download info reads queue_do_cancel and the cancel button is
        // hidden.
        assertTrue(waitUntil { text(R.id.tv_queue_download_info) == activity.getString(R.string.queue_do_cancel) })
        assertFalse(activity.findViewById<View>(R.id.btn_queue_cancel).isShown)
    }

    /** A mandatory field left empty is refused; filled, the request goes with the device's location. */
    @Test
    fun mandatoryFieldLeftEmptyIsRefusedThenSentWithTheLocation() {
        signInCitizen()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // Robolectric delivers this GPS fix to the location manager. Its time is set to now, so
        // the fix is current.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -0.3051; longitude = 100.3694; time = System.currentTimeMillis() })
        val activity = tapService("usaha", "Surat Keterangan Usaha")
        assertTrue(waitUntil { field(activity, 6061) != null })
        idle(1100) // the screen asks for the location a second after the form
        field(activity, 6062)!!.setText("Pasar Lubuk Basung")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        idle()
        // Submitting with field 6061 empty shows the mandatory message, and no ticket for the
        // service exists yet.
        assertTrue(waitUntil { screenTexts(activity).contains(activity.getString(R.string.mandatory_field_must_be_filled)) })
        assertFalse(myTickets().contains("Surat Keterangan Usaha"))
        field(activity, 6061)!!.setText("Warung Nasi Kapau")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(waitUntil { screenTexts(activity).contains(activity.getString(R.string.request_service_success)) })
        // Again, the highest ticketId is taken as the new request.
        val ticketId = Regex("\"ticketId\":(\\d+)").findAll(myTickets()).map { it.groupValues[1].toInt() }.max()
        val c = URL(backend.baseUrl() + "tickets/detail/$ticketId").openConnection() as HttpURLConnection
        c.setRequestProperty("token", PrefsStore.getString("USER_TOKEN"))
        // The stored ticket detail must contain the simulated latitude.
        assertTrue(c.inputStream.bufferedReader().readText().contains("-0.3051"))
    }

    @Test
    fun draftSavedListedReopenedAndDeleted() {
        signInCitizen()
        val activity = tapService("usaha", "Surat Keterangan Usaha")
        assertTrue(waitUntil { field(activity, 6061) != null })
        field(activity, 6061)!!.setText("Warung Nasi Kapau")
        // Backing out of a filled form raises a dialog, and its positive button saves the draft.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        navigate(activity, R.string.feature_draft)
        assertTrue(waitUntil { screenTexts(activity).contains("Surat Keterangan Usaha") })
        val drafts = currentFragment(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_draft)
        assertTrue(waitUntil { drafts.findViewHolderForAdapterPosition(0) != null })
        drafts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Reopening the draft must restore the typed value into field 6061.
        assertTrue(waitUntil { currentScreen(activity) == "CreateMyRequestFragment" && field(activity, 6061)?.text?.toString() == "Warung Nasi Kapau" })
        // the reopened draft's delete item removes it from the drafts
        val delete = shadowOf(activity).optionsMenu.let { menu ->
            (0 until menu.size()).map { menu.getItem(it) }.first { "${it.title}" == activity.getString(R.string.delete) } }
        // The delete item is found by its title in the options menu and dispatched as the options
        // panel would dispatch it.
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, delete)
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { currentScreen(activity) == "DraftFragment" })
        // The list is opened again and given 500 ms before the test checks that the service's row
        // is gone.
        navigate(activity, R.string.feature_draft)
        idle(500)
        assertTrue(waitUntil { currentScreen(activity) == "DraftFragment" })
        assertFalse(screenTexts(activity).contains("Surat Keterangan Usaha"))
    }

    @Test
    fun receiptPhotoSumFilledByOcr() {
        signInCitizen()
        val activity = tapService("struk", "Laporan Pajak Restoran dari Struk")
        idle()
        // the tap opens the pick sheet; its file entry starts the picker, which hands back the receipt's photo
        activity.findViewById<View>(R.id.ll_pick_media_file).performClick()
        // Robolectric records the activity started for a result; its intent must be a GET_CONTENT
        // picker.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The photo has three lines, the last being the total the form should pick up.
        val photo = File(activity.filesDir, "struk.png").apply { writeBytes(receiptPhoto("RM Sederhana", "Tanggal: 12/12/2026", "TOTAL: Rp 87.500")) }
        // the picker's answer: a content link to the photo (the app's file provider, root "files")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://" + activity.packageName + ".provider/files/" + photo.name)))
        idle()
        // the stand-in reads the photo with tesseract
        assertTrue(waitUntil { currentScreen(activity) == "CreateSnapstrukRequestFragment" && field(activity, 6053) != null })
        idle(1100) // the screen readies its place field a second after the form
        // Non-digits are stripped, so any thousands separator the field adds does not matter:
        // 87.500 becomes 87500.
        assertTrue(waitUntil { field(activity, 6053)?.text?.toString()?.filter { it.isDigit() } == "87500" })
    }
}
