// Stand-in for the subsampling-scale-image-view library's ImageSource (see SubsamplingScaleImageView.kt).
package com.davemorrissey.labs.subscaleview

import android.graphics.Bitmap

class ImageSource private constructor(val bitmap: Bitmap) {
    companion object {
        @JvmStatic
        fun bitmap(bitmap: Bitmap): ImageSource = ImageSource(bitmap)
    }
}
