package utils

import android.view.View
import app.helper.GuideHelper
import tooltip.GuideTooltip

/** Shows the one-time coach mark on [target] (GuideHelper); null when it was shown before. */
fun showGuide(target: View, title: String?, description: String?, onDone: () -> Unit): GuideTooltip? =
    GuideHelper.showGuide(target, title, description, onDone)?.let { GuideTooltip(it) }
