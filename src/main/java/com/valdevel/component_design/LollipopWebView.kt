package com.valdevel.component_design

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The app's web view (a plain WebView). */
class LollipopWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr)
