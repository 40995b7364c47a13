/*
 * Runs the shared base activity with the installer navigation graph.
 */
package id.fendador.agam.ui

import com.valdevel.component_base_feature.BaseAppActivity
import id.fendador.agam.R

class AppActivity : BaseAppActivity() {
    override fun getNavGraphId(): Int {
            return R.navigation.navigation_installer
        }
}
