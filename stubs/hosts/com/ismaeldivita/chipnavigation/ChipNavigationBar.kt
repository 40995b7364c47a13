// Stand-in for com.ismaeldivita.chipnavigation:chip-navigation-bar (no version of it is served by Maven Central):
// the bottom navigation bar of activity_main, which the app always keeps hidden. A plain LinearLayout.
package com.ismaeldivita.chipnavigation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ChipNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
