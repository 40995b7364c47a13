/*
 * Finds the local government matching kabupatenKotaId, copies the payment identifiers onto the
 * TaxPaymentViewModel, and then calls getRenvaNia with the constructor's region, period, year and
 * PBB flag unchanged. Loading is posted to inquiryResult before the lookup. A failed lookup posts
 * its throwable, and no connection posts Idle.
 */
package taxpayment.ui

import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.feature_tax_object.ui.payment.taxPayment.TaxPaymentViewModel
import app.config.ServiceConfig
import errors.somethingWentWrongMessage
import result.Failure
import app.result.NoConnection
import result.Success
import viewstate.Failure as UiFailure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading

class CallRenvaNiaDetailCoroutine(
	private val model: TaxPaymentViewModel,
	private val npwpd: String,
	private val taxObjectId: String,
	private val objectType: Int,
	private val kabupatenKotaId: Int,
	private val periodCode: String,
	private val taxYear: String,
	private val isPbb: Boolean
) : suspend () -> Unit {

	override suspend operator fun invoke() {
		model.inquiryResult.postValue(Loading())
		h1_2.n()
		val response = model.paymentRepository.getLocalGovts(false, ServiceConfig.ALL_FILTER)
		if (response is Success) {
			val result = response.data.filter { localGovtDomainDao ->
				localGovtDomainDao.kabupatenKotaId == kabupatenKotaId
			}
			if (result.isNotEmpty()) {
				// Only the first match is used if several governments share the id.
				val localGovtDao = result[0]
				// These fields are set before getRenvaNia runs; periodYear takes the
				// government's name and monthCode its id.
				model.objectNumber = npwpd
				model.periodYear = localGovtDao.name
				model.monthCode = localGovtDao.kabupatenKotaId
				// taxObjectId goes into paymentCode and objectType into statusCode.
				model.paymentCode = taxObjectId
				model.statusCode = objectType
				model.getRenvaNia(kabupatenKotaId, periodCode, taxYear, isPbb)
			} else {
				// With no government for this id, getRenvaNia is never called and a generic error
				// is posted instead.
				model.inquiryResult.postValue(UiFailure(Throwable(somethingWentWrongMessage())))
			}
		}
		if (response is Failure) {
			model.inquiryResult.postValue(UiFailure(response.httpError.throwable))
		}
		if (response is NoConnection) {
			model.inquiryResult.postValue(Idle())
		}
	}
}
