/*
 * Starts the scanner for a result from the launched app, then rebuilds it with Robolectric from
 * the exact intent that was recorded, so the title, subtitle and int extras reach it. A scan is
 * pushed through the activity's private callback field, as the camera decoder would. The tests
 * then read the result code and the result intent the activity set.
 */
package id.fendador.agam.hosted

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.valdevel.component_barcode.ScannerActivity
import id.fendador.agam.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The barcode scanner started from the app returns the scanned text to the screen that asked. */
class ScannerTest : AppTest() {

    private fun openScanner(): ScannerActivity {
        val app = launch()
        app.startActivityForResult(
            Intent(app, ScannerActivity::class.java)
                .putExtra(ScannerActivity.TITLE_EXTRA_KEY, "Scan NOP")
                .putExtra(ScannerActivity.SUBTITLE_EXTRA_KEY, "Arahkan kamera ke kode")
                .putExtra(ScannerActivity.INT_EXTRA_KEY, 0),
            ScannerActivity.REQUEST_CODE
        )
        // Robolectric records the started activity but does not run it, so the activity is built
        // and set up from the captured intent.
        val started = shadowOf(app).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(ScannerActivity::class.java, started).setup().get()
    }

    @Test
    fun scannedTextIsReturned() {
        val scanner = openScanner()
        assertEquals(View.VISIBLE, scanner.binding.tvBarcodeSubtitle.visibility)
        assertEquals("Arahkan kamera ke kode", scanner.binding.tvBarcodeSubtitle.text.toString())
        // The camera's decoder hands its result to the activity's callback.
        val callback = ScannerActivity::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(scanner) as BarcodeCallback
        // A CODE_128 result with no raw bytes or points: only its text is expected back under
        // RESULT_EXTRA_KEY.
        callback.barcodeResult(BarcodeResult(Result("327301000100100010", null, null, BarcodeFormat.CODE_128), null))
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("327301000100100010", shadowOf(scanner).resultIntent.getStringExtra(ScannerActivity.RESULT_EXTRA_KEY))
    }

    @Test
    fun backWithoutScanningReturnsNothing() {
        val scanner = openScanner()
        scanner.binding.rlBarcodeBack.performClick()
        // Leaving by the back control must set RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
    }
}
