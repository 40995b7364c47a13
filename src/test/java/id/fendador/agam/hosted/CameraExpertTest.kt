/*
 * Opens the multi-photo screen by deep link, feeds it JPEG files through handlePickedFile and
 * presses save. The result travels back through the previous back-stack entry's savedStateHandle
 * under CAMERA_EXPERT_RESULT. The observer therefore has to be attached before navigating, while
 * that entry is still the current one.
 */
package id.fendador.agam.hosted

import android.graphics.Bitmap
import com.valdevel.component_base_feature.cameraExpert.CameraExpertFragment
import id.fendador.agam.AppTest
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** Photos taken or picked on the multi-photo screen go back to the screen that asked, several as one PDF. */
class CameraExpertTest : AppTest() {

    /**
     * Writes a real 40x60 JPEG into the app's cache directory and returns its path.
     */
    private fun photo(name: String): String {
        val file = File(ctx().cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return file.absolutePath
    }

    private fun ctx() = org.robolectric.RuntimeEnvironment.getApplication()

    @Test
    fun severalPhotosReturnAsOnePdf() {
        val app = launch()
        val results = ArrayList<String>()
        navController(app).currentBackStackEntry!!.savedStateHandle
            .getLiveData<String>(CameraExpertFragment.CAMERA_EXPERT_RESULT).observeForever { results.add(it) }
        navigate(app, R.string.feature_camera_expert)
        val screen = currentFragment(app) as CameraExpertFragment
        // What the camera and the gallery hand over goes through the app's file-pick pipeline.
        screen.handlePickedFile(photo("a.jpg"))
        screen.handlePickedFile(photo("b.jpg"))
        // Two photos give three attachments, one more than the number of photos.
        assertEquals(3, screen.viewModel.getAttachments().size)

        app.findViewById<android.view.View>(com.valdevel.component_base_feature.R.id.btn_save).performClick()
        idle()
        // Saving pops back to the screen that asked, here the splash, and delivers exactly one
        // result: the path of a non-empty .pdf, which is also shown on failure.
        assertEquals("SplashFragment", currentScreen(app))
        assertEquals(1, results.size)
        assertTrue(results[0], results[0].endsWith(".pdf") && File(results[0]).length() > 0)
    }

    @Test
    fun savingWithoutPhotosAsksForOne() {
        val app = launch()
        navigate(app, R.string.feature_camera_expert)
        app.findViewById<android.view.View>(com.valdevel.component_base_feature.R.id.btn_save).performClick()
        idle()
        // With no photo picked, save keeps the screen open and shows the please-select-image text.
        assertEquals("CameraExpertFragment", currentScreen(app))
        assertTrue(screenTexts(app).contains(app.getString(R.string.please_select_image)))
    }
}
