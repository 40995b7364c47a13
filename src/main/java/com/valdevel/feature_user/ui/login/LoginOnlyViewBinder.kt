/*
 * Binds an inflated view to FragmentLoginOnlyBinding and acts as the binding factory for
 * LoginOnlyFragment.
 */
package com.valdevel.feature_user.ui.login

import android.view.View
import com.valdevel.feature_user.databinding.FragmentLoginOnlyBinding

object LoginOnlyViewBinder : (View) -> FragmentLoginOnlyBinding {
    override operator fun invoke(__itemView: View): FragmentLoginOnlyBinding {
        return FragmentLoginOnlyBinding.bind(__itemView)
    }
}
