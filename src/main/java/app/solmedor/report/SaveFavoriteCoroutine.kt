/*
 * Validates the stored report fields through the file store. Every outcome the code handles,
 * including skipping the call, continues with sendImage(false).
 */
package app.solmedor.report

import android.text.TextUtils
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportViewModel

suspend fun saveFavoriteCoroutine(model: SolmeDorReportViewModel) {
    // reportNumber is written by saveDraftCoroutine. If any of the three fields is null or empty,
    // validation is skipped rather than failed.
    if (TextUtils.isEmpty(model.taxNumber) || TextUtils.isEmpty(model.reportPeriod) ||
        TextUtils.isEmpty(model.reportNumber)) {
        model.sendImage(false)
        return
    }
    // The !! operators rely on the emptiness check just above. statusCode and pageIndex come from
    // saveDraftCoroutine.
    model.fileStore.validateDomain(model.taxNumber!!,
        model.reportPeriod!!, model.statusCode, model.reportNumber!!, model.pageIndex).apply {
        if(this is Success) {
            data
            model.sendImage(false)
        }
        if(this is Failure)
            model.sendImage(false)
        if(this is NoConnection)
            model.sendImage( false)
    }
}
