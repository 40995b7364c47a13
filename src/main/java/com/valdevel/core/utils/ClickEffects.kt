package com.valdevel.core.utils

import android.content.Context
import android.view.View
import com.valdevel.core.ValdevelApp

/** The click effect of the payment buttons: the soft keyboard goes. */
fun View.clicksAnimation(context: Context) = ValdevelApp.hideKeyboard(context, this)
