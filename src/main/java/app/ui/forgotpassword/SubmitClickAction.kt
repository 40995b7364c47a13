/*
 * Submit callback that delegates to the fragment's email submission.
 */
package app.ui.forgotpassword

import com.valdevel.feature_user.ui.forgotPassword.ForgotPasswordFragment

class SubmitClickAction(private val fragment: ForgotPasswordFragment) : () -> Unit {
    override fun invoke() {
        fragment.submitEmail()
    }
}
