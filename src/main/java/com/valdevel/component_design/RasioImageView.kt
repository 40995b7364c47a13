/*
 * An open AppCompatImageView subclass that changes one view setting when it is built.
 */
package com.valdevel.component_design

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView used for wide banner pictures (blog header, QR image); it keeps the drawable's ratio.
 */
open class RasioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    init {
        // With adjustViewBounds on, the view resizes its bounds to the drawable's aspect ratio
        // when one dimension is wrap_content.
        adjustViewBounds = true
    }
}
