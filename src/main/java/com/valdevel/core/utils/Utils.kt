/*
 * Renders a view into a PNG file in public storage and reports the path through a callback. The
 * callback runs once whether or not the write works.
 */
package com.valdevel.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.view.View
import id.fendador.agam.R
import java.io.File
import java.io.FileOutputStream

object Utils {

    /**
     * Saves what [view] shows as Downloads/<app name>/<name>.png (the storage root before API 30)
     * and hands the file's path to [done]; null when the image could not be written.
     */
    @JvmStatic
    fun takeScreenshot(context: Context, view: View, name: String, done: (String?) -> Unit) {
        var path: String? = null
        try {
            // Each size is raised to at least 1, because createBitmap throws on a zero width or
            // height. A view that is not laid out yet becomes a 1x1 image.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Filling with white first turns the view's transparent areas white in the PNG.
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            // Spaces, hyphens and underscores are removed from the app name to form the folder
            // name, so "My App-1" gives "MyApp1".
            val folder = context.getString(R.string.app_name).replace(Regex("[ \\-_]"), "")
            val root = if (Build.VERSION.SDK_INT >= 30) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            } else {
                Environment.getExternalStorageDirectory()
            }
            val dir = File(root, folder)
            // mkdirs returns false when the folder already exists, which is not treated as an
            // error. A real failure shows up when the stream opens.
            dir.mkdirs()
            val file = File(dir, "$name.png")
            // use closes the stream even if compress throws. The quality value 100 has no effect
            // on PNG, which is lossless.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            path = file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // done runs on the calling thread after everything else, with null after any exception.
        done(path)
    }
}
