/*
 * Prepares a camera capture target in three steps. It creates an empty temp JPEG in the app's
 * external files directory and saves its absolute path in PrefsStore under FileList.photoPathKey.
 * It then launches imageLauncher with a FileProvider content URI for that file. An IOException or
 * an empty path ends the action before anything is launched.
 */
package app.fragment.callbacks

import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.valdevel.component_base_feature.BaseAppFragment
import prefs.PrefsStore
import app.helper.FileList
import java.io.File
import java.io.IOException

internal class CreateCaptureUriAction(
    private val fragment: BaseAppFragment
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        var photo: File? = null

        val storageDir = context.getExternalFilesDir("SAMPLEAPP")!!
        if (!storageDir.exists()) storageDir.mkdirs()

        try {
            photo = File.createTempFile(
                "SAMPLEAPP",
                ".jpg",
                storageDir
            )
            val absolutePath = photo.absolutePath

            if (!TextUtils.isEmpty(absolutePath)) {
                PrefsStore.save(FileList.photoPathKey, absolutePath)
            } else {
                photo = null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            photo = null
        }
        if (photo == null) return

        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared with that authority in the manifest.
        val photoUri: Uri = FileProvider.getUriForFile(
            fragment.requireContext(),
            fragment.requireContext().packageName + ".provider",
            photo!!
        )

        fragment.imageLauncher.launch(photoUri)
    }
}
