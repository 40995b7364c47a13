package image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * Loads a picture (file path or URL) into an ImageView with Glide, with placeholder and error drawables; an empty
 * path shows the placeholder.
 */
object ImageLoader {
    @JvmStatic
    fun load(context: Context?, path: String?, centerCrop: Boolean, view: ImageView, placeholder: Int, error: Int) =
        load(context, path, null, centerCrop, view, placeholder, error)

    /** [headers] (e.g. Authorization) are sent with a URL. */
    @JvmStatic
    fun load(
        context: Context?, path: String?, headers: Map<String, String>?, centerCrop: Boolean, view: ImageView,
        placeholder: Int, error: Int
    ) {
        if (context == null) return
        if (path.isNullOrEmpty()) {
            view.setImageResource(placeholder)
            return
        }
        val model: Any = if (headers != null && path.startsWith("http")) {
            GlideUrl(path, LazyHeaders.Builder().apply { headers.forEach { (k, v) -> addHeader(k, v) } }.build())
        } else path
        var request = Glide.with(context).load(model).placeholder(placeholder).error(error)
        if (centerCrop) request = request.centerCrop()
        request.into(view)
    }
}
