/*
 * Binds an inflated view to FragmentLoginLayoutBinding and acts as the binding factory for
 * LoginContentLoginRegistFragment.
 */
package com.valdevel.feature_user.ui.login

import android.view.View
import com.valdevel.feature_user.databinding.FragmentLoginLayoutBinding

object LoginContentViewBinder : (View) -> FragmentLoginLayoutBinding {
    override operator fun invoke(__itemView: View): FragmentLoginLayoutBinding {
        return FragmentLoginLayoutBinding.bind(__itemView)
    }
}
