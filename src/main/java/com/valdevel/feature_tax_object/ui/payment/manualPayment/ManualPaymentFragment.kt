/*
 * Shows how to pay a bill manually: the bill arrives as JSON in PrefsStore via setInquiryDetail
 * and is parsed into the inquiry property in onFirstStart, and the screen leaves at once if that
 * yields nothing. It shows the bill number and amount, then takes the bill's HTML payment
 * instructions and, for regions F and C, fills placeholders with trimmed object or bill numbers
 * depending on the object type. The resulting HTML is rendered in a WebView whose http links open
 * outside the app. Back navigation walks WebView history first, and the stored bill is removed
 * only on actually leaving.
 */
package com.valdevel.feature_tax_object.ui.payment.manualPayment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.c_2
import app.area.SelectedArea
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentManualPaymentBinding
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment
import helper.MoneyFormatter
import prefs.PrefsStore
import app.galtanor.TaxObjectConstants
import java.util.Locale

class ManualPaymentFragment : BasePaymentFragment(R.layout.fragment_manual_payment) {

    private val binding by FragmentAutoClearedValueBinding(FragmentManualPaymentBinding::bind)

    companion object {
        const val inquiryDetailKey = "INQUERY_DETAIL"

        /** Hands the bill to this screen: stored as JSON under [inquiryDetailKey]. */
        @JvmStatic
        fun setInquiryDetail(inquiry: InquiryDomainDao?) {
            // onFirstStart reads and parses this value, and navigateUp removes it once the screen
            // is left.
            PrefsStore.putString(inquiryDetailKey, ValdevelApp.converter.toJson(inquiry))
        }
    }

    override fun navigateUp() {
        if (binding.wvManualPaymentMethod.canGoBack()) {
            binding.wvManualPaymentMethod.goBack()
        } else {
            // The stored bill is cleared only when leaving the screen, not while stepping back
            // through pages.
            PrefsStore.remove(inquiryDetailKey)
            super.navigateUp()
        }
    }

    override fun onInit() {}

    @SuppressLint("SetJavaScriptEnabled")
    override fun onFirstStart() {
        // Despite its name, this holds the JSON of the whole bill.
        val inquiryId = PrefsStore.getString(inquiryDetailKey)
        if (!TextUtils.isEmpty(inquiryId)) {
            try {
                // A parse failure is printed and leaves inquiry unchanged, so the null check below
                // decides whether the screen stays.
                inquiry = ValdevelApp.converter.fromJson(
                    InquiryDomainDao::class.java,
                    inquiryId
                ) as InquiryDomainDao
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Covers both an empty store and a failed parse; the return skips all view setup.
        if (inquiry == null) {
            navigateUp()
            return
        }
        binding.tvTaxBillNumber.text = inquiry!!.getNomorTagihan()
        // Concatenating with an empty string turns the total into text before formatting, and the
        // formatted amount follows a fixed prefix with two spaces.
        binding.tvBill.text =
            "Rp  " + MoneyFormatter.format("" + inquiry!!.getTotalTagihan())

        binding.tvBillDetail.setOnClickListener { clickedView ->
            if (clickedView.context != null) {
                c_2.j(clickedView, ValdevelApp, clickedView)
            }
            // Tapping the detail link passes the bill with an empty list, two empty strings and
            // false to setPaymentData.
            setPaymentData(
                inquiry,
                arrayListOf(),
                "",
                "",
                false
            )
        }

        // Concatenating with an empty string gives a non-null String, so the replace calls below
        // always have text to work on.
        var fullManualPaymentMethod = "" + inquiry!!.getManualPaymentMethod()

        // Fill the placeholders of the payment instructions with the tax object's numbers
        if (SelectedArea.isRegionF() || SelectedArea.isRegionC()) {

            val taxObjectTypeOp = inquiry!!.getTypeOp()

            if (taxObjectTypeOp == TaxObjectConstants.TYPE_BPHTB) {
                val nop = "" + inquiry!!.getNoOp();
                var tmpNop = nop;

                // Keeps the last 14 characters: an 18-digit "123456789012345678" becomes
                // "56789012345678", while 14 characters or fewer are kept whole.
                if (nop.length > 14) {
                    try {
                        tmpNop = nop.substring(nop.length - 14, nop.length);
                    } catch (ex: Exception) {

                    }
                }

                var bphtbNumber = "" + inquiry!!.getNomorTagihan();

                // Exactly 14 characters are kept, longer numbers are cut to their last 14 (the
                // 16-character "AB12345678901234" becomes "12345678901234"), and shorter ones
                // become "-".
                if (bphtbNumber.length != 14) {
                    bphtbNumber = if (bphtbNumber.length > 14) {
                        try {
                            bphtbNumber.substring(bphtbNumber.length - 14, bphtbNumber.length);
                        } catch (ex: Exception) {
                            "-"
                        }
                    } else "-"

                }

                // {nop} takes the full number, {14digit} takes the trimmed one, and the third
                // placeholder takes the adjusted bill number.
                fullManualPaymentMethod = fullManualPaymentMethod.replace("{nop}", nop)
                fullManualPaymentMethod = fullManualPaymentMethod.replace("{14digit}", tmpNop)
                fullManualPaymentMethod = fullManualPaymentMethod.replace("{14 digit dari kanan nomor bphtb}", bphtbNumber)

            } else if (taxObjectTypeOp == TaxObjectConstants.TYPE_NOP) {
                val nop = "" + inquiry!!.getNoOp();
                var tmpNop = nop;

                // The same last-14 trimming as above is used, but this type has no bill-number
                // placeholder.
                if (nop.length > 14) {
                    try {
                        tmpNop = nop.substring(nop.length - 14, nop.length);
                    } catch (ex: Exception) {

                    }
                }

                fullManualPaymentMethod = fullManualPaymentMethod.replace("{nop}", nop)
                fullManualPaymentMethod = fullManualPaymentMethod.replace("{14digit}", tmpNop)
            } else if (taxObjectTypeOp <= TaxObjectConstants.TYPE_BILLED_LIMIT || taxObjectTypeOp == TaxObjectConstants.TYPE_BILLED) {

                // Within this branch, the values TYPE_BILLED_LIMIT and TYPE_UNBILLED leave the
                // instructions untouched; other types at or below the limit, and TYPE_BILLED, fill
                // both placeholders.
                if (taxObjectTypeOp != TaxObjectConstants.TYPE_BILLED_LIMIT) {
                    if (taxObjectTypeOp != TaxObjectConstants.TYPE_UNBILLED) {


                        var bphtbNumber = "" + inquiry!!.getBillNumber();

                        // Exactly 12 characters are kept, longer numbers are cut to their first 12
                        // (the 15-character "123456789012345" becomes "123456789012"), and shorter
                        // ones become an empty string.
                        if (bphtbNumber.length != 12) {
                            bphtbNumber = if (bphtbNumber.length > 12) {
                                try {
                                    bphtbNumber.substring(0, 12);
                                } catch (ex: Exception) {
                                    ""
                                }
                            } else ""
                        }

                        var npwpd = "" + inquiry!!.getNpwpd();
                        // The value is upper-cased and then every P is dropped, so "p.123.abc"
                        // becomes ".123.ABC".
                        npwpd = npwpd.uppercase(Locale.ROOT);
                        npwpd = npwpd.replace("p", "");
                        npwpd = npwpd.replace("P", "");

                        fullManualPaymentMethod = fullManualPaymentMethod.replace("{BillNumber}", bphtbNumber);
                        fullManualPaymentMethod = fullManualPaymentMethod.replace("{npwpdtanpap}", npwpd);
                    }
                }
            }

        }

        val webSettings: WebSettings = binding.wvManualPaymentMethod.settings
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.wvManualPaymentMethod.webChromeClient = WebChromeClient()
        // Both overloads intercept every navigation: http and https links are handed to another
        // app through ACTION_VIEW, other schemes are dropped, and returning true keeps the WebView
        // on the instructions.
        binding.wvManualPaymentMethod.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    val browserIntent = Intent(Intent.ACTION_VIEW)
                    browserIntent.data = Uri.parse(url)
                    startActivity(browserIntent)
                }
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val url = request.url
                if (url != null) {
                    if (url.toString().startsWith("http")) {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = url
                        startActivity(browserIntent)
                    }
                }
                return true
            }
        }

        // Without a base URL, relative links in the instructions have nothing to resolve against.
        binding.wvManualPaymentMethod.loadDataWithBaseURL(null, fullManualPaymentMethod, "text/html", "utf-8", null)

        binding.tvTermAndCondition.setOnClickListener { clickedView ->
            if (clickedView.context != null) {
                c_2.j(clickedView, ValdevelApp, clickedView)
            }
            // Navigation happens only while the fragment still has a view.
            if (view != null) {
                val navigationUri: Uri =
                    Uri.parse(getString(R.string.feature_tax_utils_term_and_condition))
                navigateToUri(
                    true,
                    navigationUri
                )
            }
        }

    }

    override fun loadData() {
    }

    override fun onStart() {
        super.onStart()

        // Titles the toolbar with the how-to-pay text in primary mode.
        showToolbarWithDefaults(
            getString(R.string.how_to_pay),
            null,
            BaseActivity.MODE_PRIMARY
        )

    }

}
