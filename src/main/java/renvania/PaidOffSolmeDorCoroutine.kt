/*
 * Checks whether a non-PBB tax object has a filed report for the previous month and publishes the
 * result to selectedInquiryResult. It takes the first comma-separated part of the object's
 * identity, resolves the region from the SELECTED_AREA preference, and asks the use case for that
 * identity's draft reports. The first report with an active, verified or confirmed status is
 * compared by month and year with one month before now. A match posts a zero-amount placeholder
 * inquiry, while a mismatch or no such report posts a not-found message asking for a report.
 * Request failures post the error, and a lost connection posts Idle.
 */
package renvania

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import callbacks.Failure as UiFailure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import callbacks.Success as UiSuccess
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel
import app.helper.DateFormatter
import prefs.PrefsStore
import resources.StringRes
import result.Failure
import app.result.NoConnection
import app.result.Result
import result.Success
import app.galtanor.TaxObjectConstants
import java.math.BigDecimal
import java.util.Calendar

suspend fun paidOffSolmeDorCoroutine(model: RenvaNiaViewModel, taxObject: TaxObjectDomainDao) {
    model.selectedInquiryResult.postValue(Loading())
    h1_2.n()
    var identity: String? = null
    val identitasObjekPajak = taxObject.identitasObjekPajak
    if (identitasObjekPajak != null) {
        // Spaces are stripped before splitting, so "12 34, 56" yields "1234".
        val od = identitasObjekPajak.replace(" ", "")
        identity = if (od.contains(",")) {
            od.split(",").get(0)
        } else {
            od
        }
    }
    // A null or empty identity, including one that is empty before its first comma, stops here
    // with a generic error.
    if (TextUtils.isEmpty(identity)) {
        val somethingWentWrongMessage =
            ValdevelApp.getInstance().getString(StringRes.error_message_something_went_wrong)
        model.selectedInquiryResult.postValue(UiFailure(Throwable(somethingWentWrongMessage)))
        return
    }
    val selectedArea = PrefsStore.getString("SELECTED_AREA")
    var localGovtObject: LocalGovtDomainDao? = null
    if (!TextUtils.isEmpty(selectedArea)) {
        try {
            localGovtObject =
                ValdevelApp.jsonParser.parse(LocalGovtDomainDao::class.java, selectedArea) as LocalGovtDomainDao?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    if (localGovtObject == null) {
        model.selectedInquiryResult.postValue(UiFailure(Throwable(ValdevelApp.getInstance().getString(StringRes.error_message_something_went_wrong))))
        return
    }
    val draftResult: Result<List<SolmeDorReportDomainDao>> = model.inquiryUseCase.deleteDraftReport(
        localGovtObject.kabupatenKotaId,
        identity!!
    )
    if (draftResult is Success) {
        // The loop force-unwraps each entry, so it expects no null elements.
        val list = draftResult.data as List<SolmeDorReportDomainDao?>
        var report: SolmeDorReportDomainDao? = null
        // List order decides which report is used when several have an accepted status.
        for (i in list.indices) {
            val obj = list[i]
            if (obj!!.status == TaxObjectConstants.STATUS_ACTIVE || obj.status == TaxObjectConstants.STATUS_VERIFIED || obj.status == TaxObjectConstants.STATUS_CONFIRMED) {
                report = obj
                break
            }
        }
        if (report != null) {
            // The report has to cover the previous month
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -1)
            // One month back from now in MMyyyy form, so a January run compares against December
            // of the year before.
            val payPeriod = DateFormatter.format(calendar.timeInMillis, "MMyyyy")
            var periodStr: String? = ""
            // Pads the month to two digits to line up with MM: periode 3 becomes "03" and periode
            // 11 stays "11", then the year is appended.
            if (report.periode < 10) {
                periodStr += "0"
            }
            periodStr += report.periode
            val reportPeriod = "$periodStr${report.tahun}"
            if (payPeriod == reportPeriod) {
                // The placeholder carries only type, period, name and a zero net amount, and
                // observers receive it as a success.
                val draftObject = InquiryDomainDao()
                draftObject.typeOp = TaxObjectConstants.TYPE_NON_PBB
                draftObject.bulanPajak = "${report.periode}"
                draftObject.tahunPajak = "${report.tahun}"
                draftObject.namaOp = taxObject.namaObjekPajak
                draftObject.totalTagihanNetto = BigDecimal.valueOf(0)
                model.selectedInquiryResult.postValue(UiSuccess(draftObject))
                return
            } else {
                val error =
                    ValdevelApp.getInstance().getString(StringRes.error_message_data_not_found) + "," +
                            ValdevelApp.getInstance().getString(StringRes.please_report_sptpd)
                model.selectedInquiryResult.postValue(UiFailure(Throwable(error)))
                return
            }
        } else {
            // Uses the same message as a period mismatch, so having no accepted report is reported
            // like having one for the wrong month.
            val error =
                ValdevelApp.getInstance().getString(StringRes.error_message_data_not_found) + "," +
                        ValdevelApp.getInstance().getString(StringRes.please_report_sptpd)
            model.selectedInquiryResult.postValue(UiFailure(Throwable(error)))
        }
    }
    // These checks also run after the success branch, but a Success result matches neither.
    if (draftResult is Failure) {
        model.selectedInquiryResult.postValue(UiFailure(draftResult.httpError.throwable))
    }
    if (draftResult is NoConnection) {
        model.selectedInquiryResult.postValue(Idle())
    }
}
