/*
 * Splash screen that, on every resume, schedules a HideRunnable on the main-thread handler to run
 * four seconds later, first cancelling any one still pending so that only one is ever queued. It
 * also shows the powered-by label unless isSingleApp() is true.
 */
package id.fendador.feature_installer.ui.splash

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import id.fendador.feature_installer.R
import id.fendador.feature_installer.databinding.FragmentSplashBinding

class SplashFragment : BaseAppFragment() {
    override fun getLayoutId() = R.layout.fragment_splash

    private val binding by FragmentAutoClearedValueBinding(FragmentSplashBinding::bind)
    private val handler = Handler(Looper.getMainLooper())
    private var hideRunnable: Runnable? = null

    override fun onInit() {

    }

    override fun onResume() {
        super.onResume()
        onFirstStart()
    }

    override fun onFirstStart() {
        // Cancelling first keeps repeated resumes from stacking several delayed runs.
        hideRunnable?.let {
            handler.removeCallbacks(it)
            hideRunnable = null
        }

        hideRunnable = HideRunnable(this)
        hideRunnable?.let {
            handler.postDelayed(it, 4000)
        }

        if (!isSingleApp()) {
            binding.tvPoweredBy.isVisible = true
        }
    }

    override fun loadData() {

    }

    override fun navigateUp() {
        // NOOP
    }
}
