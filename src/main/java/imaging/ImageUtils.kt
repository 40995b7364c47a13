/*
 * Helpers for picked image files: they copy a file, turn a decoded photo upright according to its
 * EXIF tag, and show a path in a view with Glide.
 */
package imaging

import android.graphics.Bitmap
import android.content.Context
import android.graphics.Matrix
import android.widget.ImageView
import com.bumptech.glide.Glide
import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * Image file helpers of the file-pick pipeline.
 */
object ImageUtils {

    /** Copies [src] to [dst]; returns the path of the copy. */
    fun copyToFile(src: String, dst: String): String {
        // overwrite = true replaces an existing file at dst; a missing src throws.
        File(src).copyTo(File(dst), overwrite = true)
        return dst
    }

    /** Turns [bitmap] upright as the photo's EXIF orientation says; null without a bitmap. */
    fun fixOrientation(path: String, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        // Any other tag, such as normal, undefined or a mirrored one, returns the bitmap
        // unchanged.
        val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // Returns a new bitmap: a 4000x3000 photo tagged ROTATE_90 comes out 3000x4000, and true
        // asks for filtering while rotating.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Loads the image at [path] (a file path or URL; none shows [placeholder]) into [imageView] with Glide. */
    fun loadImage(context: Context, path: String?, centerCrop: Boolean, imageView: ImageView, placeholder: Int, error: Int) {
        var request = Glide.with(context).load(path).placeholder(placeholder).error(error)
        if (centerCrop) request = request.centerCrop()
        request.into(imageView)
    }
}
