package verification

import androidx.datastore.preferences.protobuf.h1_2

import app.result.Failure
import app.result.NoConnection
import app.result.Success

import com.valdevel.component_base_feature.Failure as FailureState
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportViewModel

suspend fun VerificationSolmeDorReportViewModel.sendData(kabupatenId: Int, reportNumber: String) {
    android.support.v4.media.a_2.k(verificationState)
    h1_2.n()
    // A report id is already known, so no new report is fetched
    if (idDokumen != 0) {
        submitVerification()
        return
    }
    // On the first send, the report is looked up by number.
    when (val result = repository.fetchSolmeDorReportByCode(kabupatenId, reportNumber)) {
        is Success -> {
            val tempSolmeDorReport = result.data
            // Its id is kept in idDokumen for later sends. An id of 0 would make the next send look
            // it up again.
            idDokumen = tempSolmeDorReport.id
            submitVerification()
        }
        is Failure -> {
            verificationState.postValue(FailureState(result.httpError.throwable))
        }
        is NoConnection -> {
            android.support.v4.media.b_2.n(verificationState)
        }
    }
}
