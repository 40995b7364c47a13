package renvania

import app.area.SelectedArea
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel

/**
<<<<<<< HEAD
 * After a search: records the visited service (page, area name, area id, title, service id) in the favourites, as
 * the tax-payment form does; the outcome is not shown.
 */
suspend fun refreshInquiriesCoroutine(model: RenvaNiaViewModel) {
    val area = SelectedArea.getSelectedArea() ?: return
    if (model.identityNumber.isNullOrEmpty()) return
    model.taxObjectRepository.validateDomain("" + model.identityNumber, "" + area.name, area.kabupatenKotaId, "" + model.objectName, model.pageIndex)
=======
 * After a search: records the visited bill-inquiry service (page, area name, area id, title) in the favourites, as
 * the tax-payment form does (taxpayment.PostInquiryCoroutine).
 */
suspend fun refreshInquiriesCoroutine(model: RenvaNiaViewModel) {
    val area = SelectedArea.getSelectedArea() ?: return
    model.taxObjectRepository.validateDomain(
        "" + model.identityNumber, "" + area.name, area.kabupatenKotaId, "" + model.objectName, model.pageIndex
    )
>>>>>>> main
}
