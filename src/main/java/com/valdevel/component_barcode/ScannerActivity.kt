/*
 * Shows a continuous barcode scanner set up from the launch intent's extras, and hands the first
 * decoded text back to the caller. BaseActivity.onCreate calls createContentView, which fills
 * binding, before it calls setupViews, so binding is ready there. The callback stores the text
 * under RESULT_EXTRA_KEY with RESULT_OK and finishes the activity. The camera preview is started
 * in setupViews and again in onRestart, and paused in onStop and in releaseResources, which runs
 * from onDestroy.
 */
package com.valdevel.component_barcode

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valdevel.component_base_feature.BaseActivity
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import databinding.ScannerBinding
import util.DimensUtil

class ScannerActivity : BaseActivity() {
    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            val value = result.text
            // A result with null text is ignored, so scanning keeps going and the activity stays
            // open.
            value?.let {
                val intent = Intent()
                intent.putExtra(RESULT_EXTRA_KEY, it)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        override fun possibleResultPoints(results: List<ResultPoint>?) {}
    }
    lateinit var binding: ScannerBinding
    companion object {
        const val TITLE_EXTRA_KEY = "BARCODE_TITLE"
        const val SUBTITLE_EXTRA_KEY = "BARCODE_SUBTITLE"
        const val INT_EXTRA_KEY = "BARCODE_CAMERA_ID"
        const val RESULT_EXTRA_KEY = "BARCODERESULT"
        const val REQUEST_CODE = 789
    }

    override fun setupViews() {
        val title = launchIntent.getStringExtra(TITLE_EXTRA_KEY)
        val subtitle = launchIntent.getStringExtra(SUBTITLE_EXTRA_KEY)
        // Missing extra gives 0; only a positive id below replaces the scanner's own camera
        // choice, so passing 0 or a negative id keeps the default camera.
        val requestedCameraId = launchIntent.getIntExtra(INT_EXTRA_KEY, 0)
        setSystemUiMode(0)
        // Lets the scanner layout draw under a transparent status bar; this runs after
        // setSystemUiMode(0), so the flags it sets are the ones left in place.
        setupWindowInsets(R.id.rl_scanner)
        binding.barcodeScanner.let {
            it.decodeContinuous(callback)
            if (requestedCameraId > 0){
                it.cameraSettings.requestedCameraId = requestedCameraId
            }
            it.setStatusText("")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.setTooltipText("")
            // Starts the camera preview. Pause happens in onStop and releaseResources, and
            // onRestart resumes it again.
            it.resume()
        }
        // initialize values
        if (!TextUtils.isEmpty(title)){binding.tvBarcodeTitle.text = title}
        // The subtitle is shown only for a non-empty value; otherwise the view keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(subtitle)){
            binding.tvBarcodeSubtitle.visibility = View.VISIBLE
            binding.tvBarcodeSubtitle.text = subtitle
        }
        val layoutParams =
            binding.rlBarcodeBack.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the back button below the status bar: the platform dimen is used when it exists
        // and is non-zero, else 24 raw pixels (for example, a resolved 84 px gives a top margin of
        // 84).
        var statusBarHeight = 0
        val resourceId: Int =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        if (statusBarHeight == 0) {
            statusBarHeight = 24
        }
        layoutParams.topMargin = statusBarHeight
        // Left margin is whatever DimensUtil returns for 16 dp.
        layoutParams.leftMargin = DimensUtil.dpToPx(16)
        binding.rlBarcodeBack.layoutParams = layoutParams
        binding.rlBarcodeBack.setOnClickListener(BackClickListener(binding.rlBarcodeBack, this))
    }
    override fun beforeContentView() {}
    override fun releaseResources() {
        binding.barcodeScanner.pause()
    }
    /**
     * Inflates the layout with no parent and binds it; BaseActivity passes the returned root to
     * setContentView before setupViews reads binding.
     */
    override fun createContentView(): RelativeLayout {
        val view = layoutInflater.inflate(R.layout.barcode_scanner_activity, null, false)
        binding = ScannerBinding.bind(view)
        return binding.rlScanner as RelativeLayout
    }

    public override fun onRestart() {
        super.onRestart()
        binding.barcodeScanner.resume()
    }

    /**
     * Pauses the camera before the superclass stop step, so the preview is not left running while
     * the activity is hidden.
     */
    override fun onStop() {
        binding.barcodeScanner.pause()
        super.onStop()
    }
}
