/*
 * Glide front for image views. Three public entry points turn their input into a load model,
 * either a plain string or a GlideUrl carrying headers, and all share into. into sets the
 * placeholder, the error image, an optional circle crop and a listener that only reports to the
 * callback.
 */
package image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.image.ImageLoadCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Loads a picture (a URL or a file path) into an image view with Glide.
 */
object ImageLoader {

    /**
     * Java callers see only this full signature, because the default callback gets no generated
     * overloads.
     */
    @JvmStatic
    fun load(
        context: Context,
        url: String?,
        isCircular: Boolean,
        imageView: ImageView,
        placeholderDrawable: Int,
        errorDrawable: Int,
        callback: ImageLoadCallback? = null
    ) = into(context, url, isCircular, imageView, placeholderDrawable, errorDrawable, callback)

    /** As [load], with [headers] (e.g. Authorization) sent with a URL. */
    @JvmStatic
    fun load(
        context: Context?, url: String?, headers: Map<String, String>?, isCircular: Boolean, imageView: ImageView,
        placeholderDrawable: Int, errorDrawable: Int
    ) {
        // Without a context nothing is loaded, and the view keeps what it showed.
        if (context == null) return
        // Headers are sent only with a value starting with "http"; a file path or a null or empty
        // value goes to Glide as the plain string.
        val model: Any? = if (headers == null || url.isNullOrEmpty() || !url.startsWith("http")) url
        else GlideUrl(url, LazyHeaders.Builder().apply { headers.forEach { (k, v) -> addHeader(k, v) } }.build())
        into(context, model, isCircular, imageView, placeholderDrawable, errorDrawable, null)
    }

    /** As [load], with the Authorization header the backend asks for its files. */
    @JvmStatic
    fun loadImage(
        context: Context,
        url: String?,
        authorization: String?,
        isCircular: Boolean,
        imageView: ImageView,
        placeholderDrawable: Int,
        errorDrawable: Int
    ) {
        // The header is added only when both url and authorization are non-empty and url starts
        // with "http"; otherwise the plain url is loaded.
        val model: Any? = if (url.isNullOrEmpty() || authorization.isNullOrEmpty() || !url.startsWith("http")) url
        else GlideUrl(url, LazyHeaders.Builder().addHeader("Authorization", authorization).build())
        into(context, model, isCircular, imageView, placeholderDrawable, errorDrawable, null)
    }

    private fun into(
        context: Context, model: Any?, isCircular: Boolean, imageView: ImageView,
        placeholderDrawable: Int, errorDrawable: Int, callback: ImageLoadCallback?
    ) {
        var options = RequestOptions().placeholder(placeholderDrawable).error(errorDrawable)
        if (isCircular) options = options.circleCrop()
        // Both listener methods return false, so Glide still puts the image or the error drawable
        // into the view; the callback is only notified.
        Glide.with(context).load(model).apply(options).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                callback?.onError()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                callback?.onSuccess()
                return false
            }
        }).into(imageView)
    }
}
