/*
 * This form screen collects a tax bill identifier for one of four tax codes, checks it and starts
 * an inquiry. onInit reads the arguments, onFirstStart shows only the inputs that match
 * paymentType, and setupListeners hands clicks to small listener classes that reach back through
 * the internal binding, itemId and validateAndSubmit. validateAndSubmit builds an inquiry id and
 * payment code from the fields and runs CallRenvaNiaDetailCoroutine on the view model, whose
 * inquiryResult goes to InquiryStateHandler. Fields can also be filled from a barcode scan, opened
 * after the camera permission check, or from a tax object id returned on the back stack.
 */
package com.valdevel.feature_tax_object.ui.payment.taxPayment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valdevel.component_barcode.ScannerActivity
import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.component_base_feature.BaseFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentTaxPaymentBinding
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import yf.b_2 as CancellableTask
import app.helper.AutoCompleteHelper
import app.helper.GuideHelper
import helper.PermissionHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import app.galtanor.TaxObjectConstants.PAYMENT_CODE_BPHTB
import app.galtanor.TaxObjectConstants.PAYMENT_CODE_DEFAULT
import app.galtanor.TaxObjectConstants.PAYMENT_CODE_LOCAL
import taxpayment.ui.BillYearPicker
import taxpayment.ui.CallRenvaNiaDetailCoroutine
import taxpayment.ui.IdentityFieldUpdater
import taxpayment.ui.InquiryStateHandler
import taxpayment.ui.NoOpCallback
import taxpayment.ui.NpwpdGuideAction
import app.config.ServiceConfig.TAX_CODE_010201
import app.config.ServiceConfig.TAX_CODE_010202
import app.config.ServiceConfig.TAX_CODE_010203
import app.config.ServiceConfig.TAX_CODE_010204
import util.KeyboardUtils
import kotlin.jvm.internal.Ref

class TaxPaymentFragment : BasePaymentFragment(R.layout.fragment_tax_payment) {
    /**
     * Internal so the listener classes in this package can read and write the form fields.
     */
    internal val binding: FragmentTaxPaymentBinding by FragmentAutoClearedValueBinding(FragmentTaxPaymentBinding::bind)

    private val viewModel: TaxPaymentViewModel by viewModel()
    /**
     * Set in onFirstStart for three of the four tax codes; navigateUp dismisses it first while it
     * is showing.
     */
    internal var guideTask: CancellableTask? = null

    private var paymentType: String? = null
    private var action: String? = null
    /**
     * Stays -1 when the argument is missing; it is passed to the inquiry use case and filled into
     * the tax object search URI.
     */
    internal var itemId: Int = -1
    /**
     * validateAndSubmit unwraps this with !!, so it must be set before a submit; onFirstStart
     * leaves the screen when it is empty.
     */
    private var parentId: String? = null
    /**
     * Defaults to true when the argument is absent; onStart shows the step indicator only while it
     * is true.
     */
    private var showSteps = true
    /**
     * Blocks a second submit while one is running; validateAndSubmit sets it on entry and clears
     * it itself only when no inquiry is started.
     */
    internal var isSubmitting = false

    /**
     * Validates the inputs for the tax code matched in paymentType, collecting every field error
     * in one pass rather than stopping at the first. It then builds inquiryId and localTaxCode and
     * starts the inquiry.
     */
    internal fun validateAndSubmit() {
        // The inherited inquiry is cleared even when the guard below returns early.
        inquiry = null
        if (isSubmitting) return
        isSubmitting = true
        var isValid = true
        val required = ValdevelApp.getAppContext().getString(R.string.mandatory)
        var localTaxCode = PAYMENT_CODE_DEFAULT
        var inquiryId: String? = null
        // Codes are matched with contains in a fixed order and the first match wins. An empty or
        // unmatched paymentType leaves inquiryId null, so the final check just releases the guard
        // without showing any error.
        if (!TextUtils.isEmpty(paymentType)) {
            if (paymentType?.contains(TAX_CODE_010201) == true) {
                // Each error is cleared before checking so a corrected field loses its old
                // message; the .also blocks on the error strings are what set isValid to false.
                binding.etPbbNop.error = null
                if (TextUtils.isEmpty(binding.etPbbNop.text))
                    binding.etPbbNop.error = required
                    .also { isValid = false }
                else if (binding.etPbbNop.text.length < 18)
                    // The length check is a minimum: 17 characters fail with the formatted
                    // message, while 18 or more pass.
                    binding.etPbbNop.error = getString(R.string.must_contain_digit, getString(R.string.nop), "18")
                        .also {
                            isValid = false
                        }

                binding.etPbbYear.error = null
                if (TextUtils.isEmpty(binding.etPbbYear.text))
                    binding.etPbbYear.error = required
                    .also { isValid = false }

                // localTaxCode takes the constant itself, and also only adds the side effect of
                // building inquiryId. An 18-character NOP and a 4-character year give a
                // 22-character id, the same shape a scan splits in onActivityResult.
                if (isValid) localTaxCode = PAYMENT_CODE_DEFAULT.also {
                    inquiryId = binding.etPbbNop.text.toString() + binding.etPbbYear.text.toString()
                }
            } else if (paymentType?.contains(TAX_CODE_010203) == true) {
                binding.etSolmeDorOfficial.error = null
                if (TextUtils.isEmpty(binding.etSolmeDorOfficial.text))
                    binding.etSolmeDorOfficial.error = required
                    .also { isValid = false }
                else if (binding.etSolmeDorOfficial.text.length < 16)
                    binding.etSolmeDorOfficial.error = getString(R.string.must_contain_digit, getString(R.string.skpd_number), "16")
                        .also {
                            isValid = false
                        }

                // The SKPD number alone is the id, sent with PAYMENT_CODE_LOCAL.
                if (isValid) localTaxCode = PAYMENT_CODE_LOCAL.also {
                    inquiryId = binding.etSolmeDorOfficial.text.toString()
                }
            } else if (paymentType?.contains(TAX_CODE_010202) == true) {

                binding.etSolmeDorSelfNopd.error = null
                if (TextUtils.isEmpty(binding.etSolmeDorSelfNopd.text))
                    binding.etSolmeDorSelfNopd.error = required
                    .also { isValid = false }
                else if (binding.etSolmeDorSelfNopd.text.length < 5)
                    binding.etSolmeDorSelfNopd.error = getString(R.string.must_contain_digit, getString(R.string.nopd), "5")
                        .also {
                            isValid = false
                        }

                binding.etSolmeDorSelfPeriode.error = null
                // Only emptiness is checked here; the value normally comes from
                // MonthPickedListener as a year followed by a two-digit month.
                if (TextUtils.isEmpty(binding.etSolmeDorSelfPeriode.text))
                    binding.etSolmeDorSelfPeriode.error = required
                    .also { isValid = false }

                if (isValid) localTaxCode = PAYMENT_CODE_LOCAL.also {
                    // NOPD and period are joined, so a 5-character NOPD and a 6-character period
                    // give an 11-character id.
                    inquiryId = binding.etSolmeDorSelfNopd.text.toString() + binding.etSolmeDorSelfPeriode.text.toString()
                }
            } else if (paymentType?.contains(TAX_CODE_010204) == true) {

                binding.etBphtb.error = null
                if (TextUtils.isEmpty(binding.etBphtb.text))
                    binding.etBphtb.error = required
                    .also { isValid = false }
                else if (binding.etBphtb.text.length < 19)
                    binding.etBphtb.error = getString(R.string.must_contain_digit, getString(R.string.bphtb_number), "19")
                        .also {
                            isValid = false
                        }

                // The BPHTB number alone is the id, sent with PAYMENT_CODE_BPHTB.
                if (isValid) localTaxCode = PAYMENT_CODE_BPHTB.also {
                    inquiryId = binding.etBphtb.text.toString()
                }
            }
        }
        // Both checks are needed: isValid stays true when no tax code matched, yet inquiryId is
        // then null.
        if (isValid && !TextUtils.isEmpty(inquiryId)) {
            // The observer is attached before executeUseCase so InquiryStateHandler is in place
            // when inquiryResult changes.
            viewModel.inquiryResult.observe(this, InquiryStateHandler(this))
            // A missing or empty stored page key is sent as an empty string.
            val pageKey = PrefsStore.getString(BaseFragment.CURRENT_PAGE_KEY)
            val fragmentParentId = parentId
            val fragmentItemId = itemId
            viewModel.run {
                // Inside run, this is the view model, so the view model is what
                // CallRenvaNiaDetailCoroutine receives first; parentId and inquiryId are unwrapped
                // with !! here.
                executeUseCase(
                    CallRenvaNiaDetailCoroutine(
                        this,
                        if (TextUtils.isEmpty(pageKey)) "" else pageKey!!,
                        fragmentParentId!!,
                        -1,
                        fragmentItemId,
                        localTaxCode,
                        inquiryId!!,
                        true
                    )
                )
            }
        } else isSubmitting = false
    }

    override fun onStartAlways() {
        super.onStartAlways()
        // Runs on every start: a back-stack result stored under the pass_data key is treated as a
        // tax object id and loaded. It must be a String or null, since any other type makes the
        // cast throw.
        observeBackStackResult<Any?>(getString(R.string.pass_data)) { loadTaxObject(it as String?) }
    }

    /**
     * Back handling consumes the press at the first tier that applies: a showing guide is
     * dismissed, otherwise an expanded bottom sheet is collapsed, otherwise normal up navigation
     * runs.
     */
    override fun navigateUp() {
        var handled = false
        // handled only turns true when the guide was showing and got dismissed.
        guideTask?.run { if (isShowing) dismiss().also { handled = true } }
        if (handled.not()) {
            var back = true
            // Null when the host activity isn't a BaseAppActivity, which leaves back true.
            val bottomSheetBehavior = (activity as? BaseAppActivity)?.bottomSheet
            bottomSheetBehavior?.run {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    collapseSheet()
                    back = false
                }
            }
            if (back) {
                super.navigateUp()
            }
        }
    }

    /**
     * Reads the arguments under keys taken from string resources. Missing values leave action,
     * paymentType and parentId null, itemId at -1 and showSteps true.
     */
    override fun onInit() {
        action = requireArguments().getString(getString(R.string.pass_action))
        itemId = requireArguments().getInt(getString(R.string.pass_id), -1)
        paymentType = requireArguments().getString(getString(R.string.pass_data))
        parentId = requireArguments().getString(getString(R.string.pass_parent))
        showSteps = requireArguments().getBoolean(getString(R.string.pass), true)
        if (!TextUtils.isEmpty(action)) {
            // Underscores become spaces, so "pay_tax" turns into "pay tax".
            action = action?.replace("_", " ")
        }
    }

    override fun onFirstStart() {
        // etPbbYear and etSolmeDorSelfPeriode are filled by the picker listeners set in
        // setupListeners rather than typed.
        KeyboardUtils.disableSoftInput(binding.etPbbYear)
        KeyboardUtils.disableSoftInput(binding.etSolmeDorSelfPeriode)
        AutoCompleteHelper().setUpAdapter(binding.etPbbNop, null)
        AutoCompleteHelper().setUpAdapter(binding.etSolmeDorOfficial, null)
        AutoCompleteHelper().setUpAdapter(binding.etSolmeDorSelfNopd, null)
        AutoCompleteHelper().setUpAdapter(binding.etBphtb, null)
        // Shows only the input group for the matched code, checked in the same order as
        // validateAndSubmit, and starts a guide on its first field; 010204 gets no guide, so
        // guideTask stays null.
        if (!TextUtils.isEmpty(paymentType)) {
            if (paymentType?.contains(TAX_CODE_010201) == true) {
                binding.tvBillNumber.text = getString(R.string.tax_number)
                binding.llPbb.visibility = View.VISIBLE
                guideTask = GuideHelper.showGuide(
                    binding.etPbbNop,
                    null,
                    getString(R.string.input_nop),
                    BillYearPicker(this)
                )
            } else if (paymentType?.contains(TAX_CODE_010203) == true) {
                binding.tvBillNumber.text = getString(R.string.skpd_number)
                binding.etSolmeDorOfficial.visibility = View.VISIBLE
                guideTask = GuideHelper.showGuide(
                    binding.etSolmeDorOfficial,
                    null,
                    getString(R.string.input_skpd),
                    NoOpCallback
                )
            } else if (paymentType?.contains(TAX_CODE_010202) == true) {
                binding.tvSolmeDorSelfSearchNopd.visibility = View.VISIBLE
                binding.tvBillNumber.text = getString(R.string.local_tax_number)
                binding.llSolmeDorSelf.visibility = View.VISIBLE
                guideTask = GuideHelper.showGuide(
                    binding.etSolmeDorSelfNopd,
                    null,
                    getString(R.string.input_nopd),
                    NpwpdGuideAction(this)
                )
            } else if (paymentType?.contains(TAX_CODE_010204) == true) {
                binding.tvBillNumber.text = getString(R.string.bphtb_number)
                binding.etBphtb.visibility = View.VISIBLE
            }
        }
        // Without a parent id the screen leaves at once through super.navigateUp, bypassing the
        // guide and bottom-sheet handling of this class's override.
        if (TextUtils.isEmpty(parentId)) {
            super.navigateUp()
        }
        loadTaxObject(null)
    }

    override fun setupListeners() {
        // Each listener gets this fragment and works through its binding, itemId or
        // validateAndSubmit.
        binding.tvSolmeDorSelfSearchNopd.setOnClickListener(TaxObjectSearchClickListener(binding.tvSolmeDorSelfSearchNopd, this))
        binding.etPbbYear.setOnClickListener(YearPickerClickListener(binding.etPbbYear, this))
        binding.etSolmeDorSelfPeriode.setOnClickListener(MonthPickerClickListener(binding.etSolmeDorSelfPeriode, this))
        binding.btnSearch.setOnClickListener(SubmitClickListener(binding.btnSearch, this))
        // The scan button asks for the camera (request 124); once granted, the scanner opens.
        binding.ivScan.setOnClickListener { onRequestPermissionsResult(124, emptyArray(), IntArray(0)) }
    }

    /**
     * Looks up a TaxObjectDomainDao by id through ValdevelApp.init() and, when one is found, posts
     * an IdentityFieldUpdater to the main thread to run 800 ms later. A null or empty id, a thrown
     * lookup or a missing record does nothing.
     */
    private fun loadTaxObject(idNumber: String?) {
        var taxObject: TaxObjectDomainDao? = null
        if (!TextUtils.isEmpty(idNumber)) {
            try {
                // Errors are only printed, leaving taxObject null.
                taxObject = ValdevelApp.init()[TaxObjectDomainDao::class.java, idNumber!!]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (taxObject != null) {
            Handler(Looper.getMainLooper()).postDelayed(IdentityFieldUpdater(0, this, Ref.ObjectRef<TaxObjectDomainDao?>().also { it.element = taxObject }), 800)
        }
    }

    override fun loadData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results from ScannerActivity are handled. The scanned text is split by a fixed
        // length per tax code, and any other length shows a toast and leaves the fields as they
        // were.
        if (requestCode == ScannerActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // Null when there is no data or the result extra is absent, in which case nothing
                // happens.
                val result = data?.takeIf { it.extras?.containsKey(ScannerActivity.RESULT_EXTRA_KEY) == true }
                    ?.getStringExtra(ScannerActivity.RESULT_EXTRA_KEY)
                if (result != null) {
                    if (paymentType?.contains(TAX_CODE_010201) == true) {
                        // 22 characters: the first 18 are the NOP and the last 4 the year, the
                        // reverse of how validateAndSubmit joins them.
                        if (result.length == 22) {
                            binding.etPbbNop.error = null
                            binding.etPbbNop.setText(result.substring(0, 18))
                            binding.etPbbYear.error = null
                            binding.etPbbYear.setText(result.substring(18, 22))
                        } else Toast.makeText(
                            requireContext(),
                            getString(R.string.incompatible_format),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (paymentType?.contains(TAX_CODE_010203) == true) {
                        // The SKPD number must be exactly 16 characters here, while the form
                        // accepts 16 or more.
                        if (result.length == 16) binding.etSolmeDorOfficial.setText(result)
                        else Toast.makeText(
                            requireContext(),
                            getString(R.string.incompatible_format),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (paymentType?.contains(TAX_CODE_010202) == true) {
                        // 24 characters: 18 for the NOPD and 6 for the period, so a NOPD filled by
                        // a scan is always 18 long.
                        if (result.length == 24) {
                            binding.etSolmeDorSelfNopd.error = null
                            binding.etSolmeDorSelfNopd.setText(result.substring(0, 18))
                            binding.etSolmeDorSelfPeriode.error = null
                            binding.etSolmeDorSelfPeriode.setText(result.substring(18, 24))
                        } else Toast.makeText(
                            requireContext(),
                            getString(R.string.incompatible_format),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (paymentType?.contains(TAX_CODE_010204) == true) {
                        // The BPHTB number must be exactly 19 characters.
                        if (result.length == 19) binding.etBphtb.setText(result)
                        else Toast.makeText(
                            requireContext(),
                            getString(R.string.incompatible_format),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } catch (e: Exception) {
                // Any exception while filling the fields is printed and ignored.
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        viewModel.apply {
        }
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Proceeds when no grant result is denied; an empty array also passes, which is how the
        // scan button's direct call with IntArray(0) gets here.
        if (requestCode == 124
            && grantResults.filterNot { it == PackageManager.PERMISSION_GRANTED }.isEmpty()
        ) {
            val permissionHelper = PermissionHelper(context)
            val permissionNames = listOf("camera", "Read External Storage", "Write External Storage")
            // When checkPermissions returns true, ScannerActivity is started for a result under
            // ScannerActivity.REQUEST_CODE, which onActivityResult matches.
            if (permissionHelper.checkPermissions(this, permissionNames, 124)
            ) {
                val title = getString(R.string.search_taxbill_title)
                val subTitle = getString(R.string.search_taxbill_subtitle)
                // Skipped when context is null. Inside the nested run blocks this is first the
                // Context and then the Intent, so startActivityForResult receives the Intent while
                // the method itself is the fragment's.
                context?.run {
                    Intent(this, ScannerActivity::class.java).run {
                        putExtra(ScannerActivity.TITLE_EXTRA_KEY, title)
                        putExtra(ScannerActivity.SUBTITLE_EXTRA_KEY, subTitle)
                        putExtra(ScannerActivity.INT_EXTRA_KEY, 0)
                        startActivityForResult(
                            this,
                            ScannerActivity.REQUEST_CODE
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first: the toolbar is set from parentId and the step
        // indicator is drawn only when showSteps is true.
        showToolbar(parentId, null)
        if (showSteps) {
            showStepIndicator(
                2,
                resources.getStringArray(R.array.create_service_request),
                R.drawable.shape_circle_primary_4,
                R.drawable.shape_circle_white_1,
                R.color.primary_1,
                R.color.primary_1,
                R.color.primary_5,
                R.color.white_1,
                R.color.primary_1
            )
        }
    }
}
