/*
 * Sends the view model's identity number, object name and page index, with the selected area's
 * name and id, to validateDomain.
 */
package renvania

import app.area.SelectedArea
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel

/**
 * After a search: records the visited bill-inquiry service (page, area name, area id, title) in the favourites, as
 * the tax-payment form does (taxpayment.PostInquiryCoroutine).
 */
suspend fun refreshInquiriesCoroutine(model: RenvaNiaViewModel) {
    // Without a selected area nothing is recorded.
    val area = SelectedArea.getSelectedArea() ?: return
    model.taxObjectRepository.validateDomain(
        "" + model.identityNumber, "" + area.name, area.kabupatenKotaId, "" + model.objectName, model.pageIndex
    )
}
