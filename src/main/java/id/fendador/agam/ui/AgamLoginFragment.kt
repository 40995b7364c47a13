/*
 * Reuses the shared login screen but swaps the default home header for the app's own login image.
 */
package id.fendador.agam.ui

import android.view.View
import id.fendador.agam.R
import id.fendador.feature_installer.ui.login.LoginFragment

class AgamLoginFragment : LoginFragment() {

    override fun onStart() {
        super.onStart()

        binding.rlHomeDefault.visibility = View.GONE
        binding.ivHomeImage.visibility = View.VISIBLE
        binding.ivHomeImage.setBackgroundResource(R.drawable.img_login)
    }
}
