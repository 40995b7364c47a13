/*
 * Glide target for the zoomable viewer: on success the bitmap goes into the view, and on either
 * success or failure the progress bar is hidden.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Shows the image Glide loaded in the media viewer's zoomable view and hides the progress bar.
 */
class ScaleImageTarget(
    private val progressBar: ProgressBar,
    private val imageView: SubsamplingScaleImageView
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // ImageSource.bitmap hands the decoded bitmap straight to the view.
        imageView.setImage(ImageSource.bitmap(resource))
        progressBar.visibility = View.GONE
    }

    /**
     * Failure leaves the zoomable view empty; only the progress bar goes away.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        progressBar.visibility = View.GONE
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
