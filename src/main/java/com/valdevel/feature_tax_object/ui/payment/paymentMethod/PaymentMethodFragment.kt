/*
 * Shows the payment options for a tax bill, using data that setPaymentData stores as JSON in
 * PrefsStore before the screen opens. onInit parses that JSON into dao and copies its values into
 * the payment fields inherited from the base screen. onFirstStart builds the option list from
 * those fields, and picking an option starts the matching payment flow. If the data is absent or
 * unreadable, the screen leaves.
 */
package com.valdevel.feature_tax_object.ui.payment.paymentMethod

import app.tax.ui.PaymentMethodAdapter
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.PaymentMethodDataDomainDao
import com.valdevel.domain_tax_quatatec.data.PaymentMethodOptionDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.databinding.FragmentPaymentMethodBinding
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment
import prefs.PrefsStore
import app.galtanor.ApiEndpoints

class PaymentMethodFragment : BasePaymentFragment(R.layout.fragment_payment_method),
    PaymentMethodAdapter.PaymentMethodListener {
    companion object {
        const val DATA_KEY = "PAYMENT_METHOD_DATA"

        /** Hands the bill and its payment choices to this screen: stored as JSON under [DATA_KEY]. */
        @JvmStatic
        fun setPaymentData(
            inquiry: InquiryDomainDao?, list: ArrayList<InquiryDomainDao>, paymentCode: String?,
            paymentMethod: Int, qrisCode: String?, qrisUri: String?
        ) {
            PrefsStore.putString(
                DATA_KEY, ValdevelApp.jsonMapper.toJson(
                    PaymentMethodDataDomainDao(inquiry, list, qrisCode, qrisUri, paymentCode, paymentMethod)
                )
            )
        }
    }

    private val binding by FragmentAutoClearedValueBinding(FragmentPaymentMethodBinding::bind)

    /**
     * Stays null until onInit parses the stored data. A null value makes onFirstStart and onStart
     * leave the screen.
     */
    var dao: PaymentMethodDataDomainDao? = null

    override fun navigateUp() {
        // Removes the stored data before leaving so a later visit cannot reuse this bill.
        PrefsStore.remove(DATA_KEY)
        super.navigateUp()
    }

    /**
     * Left empty because onInit reads the screen's data from PrefsStore.
     */
    override fun loadData() {}

    override fun onInit() {
        PrefsStore.getString(DATA_KEY)?.let { json ->
            try {
                dao = ValdevelApp.jsonMapper.fromJson(PaymentMethodDataDomainDao::class.java, json)
                // If the JSON parses to null, this returns without navigating, and the null check
                // in onStart closes the screen.
                inquiry = (dao ?: return@let).inquiryDomainDao
            } catch (e: Exception) {
                // Calls the base navigateUp, not this class's override, so DATA_KEY stays stored
                // here.
                super.navigateUp()
                return@let
            }

            val source = dao ?: return@let
            try {
                // Clears the list first so it holds only the stored entries and none from an
                // earlier init.
                inquiryList.clear()
                inquiryList.addAll(source.inquiryDomainDaos)
                qrisCode = source.qrisCode
                // keep the previous URI when the stored data has none
                source.qrisUri?.let { qrisUri = Uri.parse(it) }
                paymentCode = source.paymentCode
                paymentMethod = source.paymentMethod
            } catch (e: Exception) {
                super.navigateUp()
            }
        }
    }

    override fun onMethodSelected(dao: PaymentMethodOptionDomainDao) {
        // Matches the option id: virtual account loads tax payment data and 0 opens manual
        // payment. Any other id, such as QRIS, goes to navigateOrShowError.
        when (dao.id) {
            ApiEndpoints.PAYMENT_TYPE_VA -> loadTaxPaymentData()
            0 -> openManualPayment()
            else -> navigateOrShowError()
        }
    }

    override fun onFirstStart() {
        dao?.let {
            val modeList = ArrayList<PaymentMethodOptionDomainDao>()

            // Options follow the stored state. For example, paymentMethod 0 with a QRIS URI gives
            // two rows, QRIS then manual. The virtual account value with no URI gives a single
            // row.
            if (paymentMethod == ApiEndpoints.PAYMENT_TYPE_VA) modeList.add(
                PaymentMethodOptionDomainDao(
                    ApiEndpoints.PAYMENT_TYPE_VA,
                    getString(R.string.virtual_account),
                    getString(R.string.virtual_account_desc),
                    R.drawable.ic_va_payment
                )
            )

            if (qrisUri != null) modeList.add(
                PaymentMethodOptionDomainDao(
                    ApiEndpoints.PAYMENT_TYPE_QRIS,
                    getString(R.string.qris),
                    getString(R.string.qris_desc),
                    R.drawable.ic_qr_payment
                )
            )

            if (paymentMethod == 0) modeList.add(
                PaymentMethodOptionDomainDao(
                    0,
                    getString(R.string.manual_payment),
                    getString(R.string.manual_payment_desc),
                    R.drawable.ic_manual_payment
                )
            )

            val adapter = PaymentMethodAdapter(this, modeList)
            val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            binding.rvMethod.layoutManager = llm
            binding.rvMethod.adapter = adapter
        } ?: super.navigateUp()
    }

    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(R.string.payment_option), null, 0)

        // Closes the screen when onInit left dao null, including when the stored data was missing.
        if (dao == null) super.navigateUp()
    }
}
