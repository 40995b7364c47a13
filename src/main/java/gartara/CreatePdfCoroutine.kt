/*
 * Draws each listed image onto its own page of the supplied PdfDocument, scaling so the shorter
 * side is 480 pixels unless both sides would grow. Page numbers follow list positions, so an empty
 * or unreadable path still uses up a number. Pages are started and finished here, while writing
 * and closing the document is left to the caller.
 */
package gartara

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope

class CreatePdfCoroutine (
    private val imagePaths: ArrayList<String>,
    private val document: PdfDocument
) {


    suspend operator fun invoke(scope: CoroutineScope): Unit {

            val it = imagePaths.iterator()
            var pageNumber = 1
            while (it.hasNext()) {
                val path = it.next()

                if (!TextUtils.isEmpty(path) && path != "") {
                    // decodeFile returns null for an unreadable file, and such a path is
                    // skipped.
                    val bitmap = BitmapFactory.decodeFile(path)
                    if (bitmap == null) {
                        pageNumber++
                        continue
                    }

                    // Portrait or square: width is set to 480 and height keeps the ratio, so
                    // 960x1920 becomes 480x960.
                    var newHeight = (480.0 / bitmap!!.width * bitmap!!.height).toInt()
                    var newWidth = 480
                    // Landscape: height is set to 480 instead, so 1920x960 becomes 960x480.
                    if (bitmap!!.width > bitmap!!.height) {
                        newWidth = (480.0 / bitmap!!.height * bitmap!!.width).toInt()
                        newHeight = 480
                    }

                    // keep the original size when scaling would enlarge both sides
                    if (newHeight > bitmap!!.height && newWidth > bitmap!!.width) {
                        // For example, 200x300 would scale to 480x720, so it stays 200x300.
                        newHeight = bitmap!!.height
                        newWidth = bitmap!!.width
                    }

                    val ensured = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
                    // Bitmap and canvas share density 480, so drawBitmap applies no extra scaling.
                    ensured.density = 480

                    // The page is sized exactly to the scaled bitmap, which is drawn from the
                    // origin and fills it.
                    val pageInfo = PdfDocument.PageInfo.Builder(ensured.width, ensured.height, pageNumber).create()
                    val page = document.startPage(pageInfo)
                    val canvas = page.canvas

                    val paint = Paint()
                    canvas.density = 480
                    canvas.drawPaint(paint)

                    canvas.drawBitmap(ensured, 0f, 0f, null)
                    document.finishPage(page)

                    ensured.recycle()
                }
                pageNumber++
            }

        return
    }

}
