/*
 * Decides by extension and size whether a picked file is accepted. It copies content-provider
 * files into app storage so later steps work on a plain path, and it opens a chooser to view a
 * file. Extension checks lowercase the text after the last dot, so the allowed lists must hold
 * lowercase entries. The size limit reads SelectedArea on each call, so it follows area changes.
 */
package app.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.area.SelectedArea
import java.io.File

/**
 * The file rules of the pick pipeline: accepted formats (by file extension), the size limit, storage
 * permission, copying a picked content uri into a file, and opening a file in another app.
 */
object FileList {
    /** Prefs key of the path of the photo the camera is writing (set before it starts, read when it returns). */
    const val filePathKey = "PHOTO_PATH"
    /**
     * Holds the same value as filePathKey, so either name reads the same prefs entry.
     */
    const val photoPathKey = filePathKey

    const val defaultFormat = "pdf"
    val commonFormats = listOf("jpg", "jpeg", "png")
    val extraFormats = listOf("doc", "docx", "xls", "xlsx")
    val additionalFormats = listOf("ppt", "pptx", "txt")

    /**
     * A null path or a path with no dot gives an empty extension, which no list contains;
     * PHOTO.JPG gives jpg.
     */
    private fun extensionOf(path: String?): String = path?.substringAfterLast('.', "")?.lowercase() ?: ""

    @JvmStatic
    fun isImage(path: String?): Boolean = extensionOf(path) in commonFormats

    @JvmStatic
    fun isSupported(path: String?, allowed: List<String>): Boolean = extensionOf(path) in allowed

    /** 2 MB in restricted areas, else 5 MB. */
    @JvmStatic
    fun isSizeAllowed(path: String?): Boolean {
        val maxMb = if (SelectedArea.isRestricted()) 2 else 5
        // The limits in bytes are 2,097,152 for 2 MB and 5,242,880 for 5 MB. A null path is
        // refused.
        return path != null && File(path).length() <= maxMb * 1024L * 1024L
    }

    /**
     * Returns true only when both storage permissions are held. Otherwise it asks for them, and
     * the answer arrives under request code 127.
     */
    @JvmStatic
    fun checkStoragePermission(fragment: Fragment): Boolean =
        PermissionHelper(fragment.context).checkPermissions(
            fragment, listOf("Read External Storage", "Write External Storage"), 127
        )

    /** Copies what [uri] points at into the app's files and returns the copy's path. */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String {
        var name = "FILE_" + System.currentTimeMillis()
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // Keeps only the last segment of the display name and rejects an empty name, "." and
            // "..", so the copy lands directly in dir; for example, docs/report.pdf becomes
            // report.pdf.
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index)?.substringAfterLast('/')
                ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }?.let { name = it }
        }
        // Falls back to internal files when no external files directory is available.
        val dir = context.getExternalFilesDir("FENDADOR") ?: context.filesDir
        dir.mkdirs()
        val file = File(dir, name)
        // A file with the same name in dir is overwritten.
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.absolutePath
    }

    /** Opens the file at [path] (a path or a file/content link) in an app the user chooses. */
    @JvmStatic
    fun openWith(context: Context, path: String, chooserTitle: String) {
        // A download service hands over a file:// or content:// link rather than a plain path.
        val uri = if (path.startsWith("content:")) Uri.parse(path)
        else FileProvider.getUriForFile(context, context.packageName + ".provider", File(Uri.parse(path).path ?: path))
        // The read grant lets the chosen app open the FileProvider or content uri.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, context.contentResolver.getType(uri))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK lets a context that is not an activity start the chooser.
        context.startActivity(Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
