package renvania

import app.area.SelectedArea
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaViewModel

/**
 * After a search: records the visited service (page, area name, area id, title, service id) in the favourites, as
 * the tax-payment form does; the outcome is not shown.
 */
suspend fun refreshInquiriesCoroutine(model: RenvaNiaViewModel) {
    val area = SelectedArea.getSelectedArea() ?: return
    if (model.identityNumber.isNullOrEmpty()) return
    model.taxObjectRepository.validateDomain("" + model.identityNumber, "" + area.name, area.kabupatenKotaId, "" + model.objectName, model.pageIndex)
}
