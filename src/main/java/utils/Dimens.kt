package utils

import util.DimensUtil

/** This many dp in pixels of the screen. */
val Int.dp: Int
    get() = DimensUtil.dpToPx(this)
