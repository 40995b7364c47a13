// Stand-in for com.davemorrissey.labs:subsampling-scale-image-view (not served by Maven Central): the zoomable image
// of the media viewer dialog. A plain ImageView that shows the bitmap it is given.
package com.davemorrissey.labs.subscaleview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SubsamplingScaleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setImage(imageSource: ImageSource) {
        setImageBitmap(imageSource.bitmap)
    }
}
