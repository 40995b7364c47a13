/*
 * Shows the result of looking up one tax object from ids passed in the arguments, and lets the
 * user add it. onInit reads the identity number and the numeric object id. onFirstStart runs
 * SearchTaxObjectCoroutine through the view model, or leaves if either id is missing. loadData
 * observes the view model's two LiveData channels. A found object is kept in taxObject and offered
 * in a bottom sheet whose action runs AddTaxObjectCoroutine. resultShown records that an end state
 * (not found, error, no connection) was shown, so hiding the sheet or going up then leaves the
 * screen.
 */
package com.valdevel.feature_tax_object.ui.pbb.detail

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.databinding.FragmentTaxObjectBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.CommonDrawables
import app.fragment.callbacks.CommonStrings
import common.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import common.Success
import app.fragment.callbacks.UiState
import feature.TaxObjectLayouts
import feature.TaxObjectStrings
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tax.AddTaxObjectCoroutine
import app.tax.PbbReloadAction
import app.tax.PbbReloadCallback
import app.tax.PbbRetryAction
import app.tax.PbbStartLoadAction
import app.tax.PbbStartRefreshAction
import app.tax.SearchTaxObjectCoroutine
import app.tax.ui.TaxReportAdapter

class PbbFragment : BaseAppFragment(), TaxReportAdapter.TaxReportListener {

    private val viewModel: PbbViewModel by viewModel()
    private val binding by FragmentAutoClearedValueBinding(FragmentTaxObjectBinding::bind)


    /**
     * Set only by the end states in handleTaxObjectState. It decides whether onSheetHidden and
     * navigateUp leave at once.
     */
    private var resultShown = false
    private var identityNumber: String? = null
    /**
     * The value -1 means no usable id was passed; onFirstStart checks for it.
     */
    private var objectId: Int = -1

    /**
     * Assigned only when the search returns at least one object; loadTaxObject reads it, and
     * calling that earlier throws UninitializedPropertyAccessException.
     */
    lateinit var taxObject: TaxObjectDomainDao

    override fun onInit() {
        identityNumber = requireArguments().getString(getString(TaxObjectStrings.pass_id))
        requireArguments().getString(getString(TaxObjectStrings.pass_data)).let {
            if (!TextUtils.isEmpty(it)) {
                // A non-numeric value such as "12a" throws NumberFormatException, which is caught
                // here; objectId then stays -1 and the screen navigates up. A value of "12" gives
                // 12.
                try {
                    objectId = Integer.parseInt(it!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (requireArguments().containsKey(getString(TaxObjectStrings.pass_action))) {
            requireArguments().getString(getString(TaxObjectStrings.pass_action))
        }
    }


    override fun onReportAction(dao: SolmeDorReportDomainDao) {
    }

    override fun onFirstStart() {
        // Both ids must be present: an empty identity number, or objectId still at -1, sends the
        // user straight back.
        if (!TextUtils.isEmpty(identityNumber) && objectId != -1) loadByIds()
        else super.navigateUp()
    }

    fun loadByIds() {
        // The identityNumber!! assertion relies on the check in onFirstStart, the only caller
        // shown.
        viewModel.executeUseCase { SearchTaxObjectCoroutine(viewModel, objectId, identityNumber!!)() }
    }

    override fun loadData() {
        viewModel.taxObjectsLiveData.observe(this, Observer { result ->
            handleTaxObjectState(result)
        })

        // Success(false) means the add call finished without adding the object; it shows a generic
        // error whose retry is PbbReloadAction, while a Failure retries through PbbReloadCallback.
        viewModel.addTaxObjectResult.observe(this, Observer { state ->
            when (state) {
                is Loading -> showOverlay()
                is Success -> {
                    hideOverlay()
                    if (state.value) {
                        showSuccess(
                            getString(TaxObjectStrings.add_tax_object_success),
                            getString(TaxObjectStrings.add_tax_object_success_desc)
                        )
                    } else {
                        showThrowableErrorWithRetry(
                            Throwable(getString(TaxObjectStrings.error_message_something_went_wrong_please_try_again)),
                            PbbReloadAction(this@PbbFragment)
                        )
                    }
                }
                is Failure -> {
                    hideOverlay()
                    showThrowableErrorWithRetry(
                        state.error,
                        PbbReloadCallback(this@PbbFragment)
                    )
                }
                is Idle -> {
                    hideOverlay()
                    showNoInternet(PbbRetryAction(this@PbbFragment))
                }
            }
        })
    }

    fun loadTaxObject() {
        // Both taxObject and its identitasObjekPajak must be set, or this throws before the
        // coroutine starts.
        viewModel.executeUseCase {
            AddTaxObjectCoroutine(
                viewModel,
                taxObject.kabupatenKotaId,
                taxObject.identitasObjekPajak!!
            )()
        }
    }

    private fun handleTaxObjectState(state: UiState<List<TaxObjectDomainDao>>) {
        when (state) {
            is Loading -> showOverlay()

            is Success -> {
                hideOverlay()
                val value = state.value
                // An empty list is the "not found" end state: the host activity's bottom sheet is
                // expanded with a failure image and message, and both action texts are hidden. The
                // only way out is to hide the sheet, which navigates up because resultShown is now
                // true.
                if (value.size == 0) {
                    resultShown = true
                    (activity as? BaseAppActivity)?.let {
                        it.resetBottomSheet()
                        it.binding.llBottomSheet.visibility = View.VISIBLE
                        it.binding.llBottomSheetVoid.visibility = View.VISIBLE
                        it.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                        it.binding.ivBottomSheet.setImageResource(CommonDrawables.img_action_failed)
                        it.binding.tvBottomSheetTitle.text = it.getString(CommonStrings.sorry)
                        it.binding.tvBottomSheetDetail.text =
                            it.getString(CommonStrings.error_message_data_not_found)
                        it.binding.tvBottomSheetTextActionNegative.visibility = View.GONE
                        it.binding.tvBottomSheetTextActionPositive.visibility = View.GONE
                    }
                } else {
                    addSheetCallback()
                    if (value.size == 0) super.navigateUp()
                    else {
                        // Only the first match is used. resultShown stays false here, so hiding
                        // this sheet keeps the user on the screen.
                        taxObject = value[0]
                        onStart()
                        taxObject.tagihanPbb
                        // The sheet's title is the object name, its detail is the identity and
                        // address on two lines, and its action adds the object through
                        // loadTaxObject.
                        showSheet(CommonDrawables.img_action_success, taxObject.namaObjekPajak,
                            "${taxObject.identitasObjekPajak}\n${taxObject.alamatObjekPajak}",
                            getString(TaxObjectStrings.add_tax_object)) { loadTaxObject() }
                    }
                }
            }

            is Failure -> {
                hideOverlay()
                // Errors and loss of connection count as end states too, each with its own retry
                // action.
                resultShown = true
                showThrowableErrorWithRetry(
                    state.error,
                    PbbStartLoadAction(this@PbbFragment)
                )
            }

            is Idle -> {
                hideOverlay()
                resultShown = true
                showNoInternet(PbbStartRefreshAction(this@PbbFragment))
            }

        }
    }


    override fun onSheetHidden() {
        // The sheet that offers a found object leaves resultShown false, so closing that sheet
        // does not leave the screen.
        if (resultShown) super.navigateUp()
    }

    override fun navigateUp() {
        // Before any result is shown, going up is deferred through runWhenReady instead of
        // happening at once.
        if (resultShown) super.navigateUp() else runWhenReady { super.navigateUp() }
    }


    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(null, null, BaseActivity.MODE_BLACK)

        val context = requireContext()
        // getIdentifier returns 0 when the resource is missing, so the status bar height falls
        // back to 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0

        val actionBarHeight = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            .run {
                // A value of -1 is returned when the theme has no action bar size; recycle frees
                // the TypedArray after the read.
                getDimensionPixelSize(0, -1).also { recycle() }
            }


    }

    override fun setupListeners() {

    }

    override fun getLayoutId(): Int = TaxObjectLayouts.fragment_tax_object
}
