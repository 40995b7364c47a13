package id.fendador.agam.hosted

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.Button
import com.valdevel.component_base_feature.cameraExpert.CameraExpertFragment
import id.fendador.agam.AppTest
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The base services every screen uses: file pick pipeline, media viewer, downloads (here on the photo screen). */
class BaseServicesTest : AppTest() {

    /**
     * Launches the app and navigates to the camera-expert feature; the cast throws if the current
     * fragment is any other screen.
     */
    private fun open(): Pair<AppActivity, CameraExpertFragment> {
        val app = launch()
        navigate(app, R.string.feature_camera_expert)
        return app to currentFragment(app) as CameraExpertFragment
    }

    /**
     * A positive byte count writes that many zero bytes, so the file has no image content; zero
     * writes a real 40x60 JPEG instead, so the picked file decodes as a photo.
     */
    private fun file(name: String, bytes: Int = 0): String {
        val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
        if (bytes > 0) f.writeBytes(ByteArray(bytes))
        else f.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return f.absolutePath
    }

    @Test
    fun pickedPhotoShowsInTheViewerAndCanBeRemoved() {
        val (app, screen) = open()
        screen.handlePickedFile(file("p.jpg"))
        // The list holds one entry before anything is picked, so a size of 2 means the photo was
        // added at index 1.
        assertEquals(2, screen.viewModel.getAttachments().size)
        // Selecting the picked photo opens the media viewer as a dialog, which getLatestDialog
        // returns.
        screen.onItemSelected(1, screen.viewModel.getAttachments()[1])
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(com.valdevel.component_base_feature.R.id.btn_delete).performClick()
        // Lets the deletion and the dialog's dismissal run before the checks; the size returns to
        // 1, the entry that was there before the pick.
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(1, screen.viewModel.getAttachments().size)
    }

    @Test
    fun fileOfAnotherTypeIsRefused() {
        val (app, screen) = open()
        screen.handlePickedFile(file("setup.exe", 10))
        assertEquals(app.getString(R.string.unsupported_format_only_for_pdf_or_image), ShadowToast.getTextOfLatestToast())
        // Subtracts the entry present before any pick, so 0 means the .exe added nothing.
        assertEquals(0, screen.viewModel.getAttachments().size - 1)
    }

    @Test
    fun oversizeFileIsRefused() {
        val (app, screen) = open()
        // 6 * 1024 * 1024 = 6291456 bytes, which is over the limit that the toast names as "5".
        screen.handlePickedFile(file("big.pdf", 6 * 1024 * 1024))
        assertEquals(app.getString(R.string.file_to_big, "5"), ShadowToast.getTextOfLatestToast())
    }

    private fun startDownload(app: AppActivity, screen: CameraExpertFragment,
                              path: String = "files/utils/otp.json", name: String = "otp config.json"): DownloadManager.Request {
        // As on a device, the public Downloads folder lies inside the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        // FileProvider keeps the roots of an earlier test's storage: let it read them afresh.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        // Granted before downloadFile, so the run does not hinge on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.downloadUrl = backend.baseUrl() + path
        screen.downloadFileName = name
        // The token passed here must come back unchanged as the request's Authorization header, as
        // asserted below.
        screen.downloadFile("CTL-BEARER token-1")
        idle()
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // downloader.downloadId is the id the screen got when it enqueued the request; the !!
        // throws if no downloader was set.
        val request = shadowOf(manager).getRequest(screen.downloader!!.downloadId)
        assertTrue(shadowOf(request).requestHeaders.any { it.first == "Authorization" && it.second == "CTL-BEARER token-1" })
        return request
    }

    @Test
    fun finishedDownloadIsAnnounced() {
        val (app, screen) = open()
        val request = startDownload(app, screen)
        // Once the request is marked successful, the app's watch posts notification 757 with the
        // download-complete text.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        // Polled because the download watch reacts asynchronously.
        assertTrue(waitUntil { notifications.getNotification(757) != null })
        assertEquals(app.getString(R.string.download_complete), shadowOf(notifications.getNotification(757)).contentText)
    }

    @Test
    fun downloadRemovedFromTheListEndsItsWatch() {
        val (app, screen) = open()
        startDownload(app, screen)
        (app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(screen.downloader!!.downloadId)
        // the helper is reset once it finds the download gone
        assertTrue(waitUntil { screen.downloader!!.url == null })
    }

    @Test
    fun downloadFallsBackToDirectFetchAndSavesTheFile() {
        val (app, screen) = open()
        val request = startDownload(app, screen)
        // The download service gives up: the app fetches the file itself.
        shadowOf(request).status = DownloadManager.STATUS_FAILED
        // The name "otp config.json" is expected on disk as otp_config.json, in a folder named
        // after the app inside the public Downloads folder.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            app.getString(R.string.app_name) + "/otp_config.json")
        assertTrue(waitUntil { saved.exists() && saved.length() > 0 })
    }

    @Test
    fun directFetchOfAFileTheServerLacksSavesNothing() {
        val (app, screen) = open()
        val request = startDownload(app, screen, "files/uploads/1/gone.pdf", "gone.pdf")
        shadowOf(request).status = DownloadManager.STATUS_FAILED
        // the helper is reset once the direct fetch is answered
        assertTrue(waitUntil { screen.downloader!!.url == null })
        // The helper reset alone does not prove failure, so the test also checks that no file was
        // written under the app's folder.
        assertFalse(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            app.getString(R.string.app_name) + "/gone.pdf").exists())
    }
}
