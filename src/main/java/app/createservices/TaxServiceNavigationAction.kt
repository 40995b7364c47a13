/*
 * Runs the step tied to a tax service code for one category. One code reloads the services. The
 * inquiry, payment, PBB service and SPPT codes build a deep-link URI from a format string and pass
 * it to the fragment's navigateToUri. The storage code asks for storage access, and a code not
 * listed does nothing. Every navigation is skipped when the fragment has no view.
 */
package app.createservices

import android.net.Uri

import co.id.valdevel.domain_garrodor.data.CategoryDomainDao

import com.valdevel.telnevia.ui.create.services.CreateRequestServicesFragment

import app.config.ServiceConfig
import app.fragment.callbacks.CommonStrings
import app.helper.FileList
import app.galtanor.TaxObjectConstants

/**
 * Navigation action for a tax-related service.
 * Routes the user to the appropriate feature based on the selected service [action].
 */
class TaxServiceNavigationAction(
    private val action: String,
    private val fragment: CreateRequestServicesFragment,
    private val category: CategoryDomainDao
) : () -> Unit {

    override fun invoke() {
        val action = action
        // The branches compare against the ServiceConfig constants in order, and the first match
        // wins.
        when {
            action == ServiceConfig.TAX_CODE_010101 ->
                fragment.loadServices(true)

            action == ServiceConfig.TAX_CODE_010201 ->
                if (fragment.view != null) {
                    // Primary inquiry. Underscores in the category name become spaces, so A_B is
                    // passed as "A B". A null name becomes the text "null" through the string
                    // template.
                    fragment.navigateToUri(
                        true,
                        Uri.parse(fragment.getString(
                            CommonStrings.feature_tax_payment_tax_payment_inquiry,
                            TaxObjectConstants.INQUIRY_TYPE_PRIMARY,
                            category.id,
                            "${category.name}".replace("_", " "),
                            true
                        ))
                    )
                }

            // This code and TAX_CODE_010203 below build the same secondary inquiry URI.
            action == ServiceConfig.TAX_CODE_010202 ->
                if (fragment.view != null) {
                    fragment.navigateToUri(
                        true,
                        Uri.parse(fragment.getString(
                            CommonStrings.feature_tax_payment_tax_payment_inquiry,
                            TaxObjectConstants.INQUIRY_TYPE_SECONDARY,
                            category.id,
                            "${category.name}".replace("_", " "),
                            true
                        ))
                    )
                }

            action == ServiceConfig.TAX_CODE_010203 ->
                if (fragment.view != null) {
                    fragment.navigateToUri(
                        true,
                        Uri.parse(fragment.getString(
                            CommonStrings.feature_tax_payment_tax_payment_inquiry,
                            TaxObjectConstants.INQUIRY_TYPE_SECONDARY,
                            category.id,
                            "${category.name}".replace("_", " "),
                            true
                        ))
                    )
                }

            action == ServiceConfig.TAX_CODE_010204 ->
                if (fragment.view != null) {
                    // Payment takes the area name with spaces turned into underscores ("North
                    // Area" becomes "North_Area"). It also takes the selected OPD id, the category
                    // name, and the code itself in place of the category id.
                    fragment.navigateToUri(
                        true,
                        Uri.parse(fragment.getString(
                            CommonStrings.feature_tax_payment_tax_payment,
                            "${fragment.areaName}".replace(" ", "_"),
                            fragment.selectedOpdId,
                            "${category.name}".replace("_", " "),
                            action,
                            true
                        ))
                    )
                }

            action == ServiceConfig.TAX_CODE_010301 ->
                if (fragment.view != null) {
                    fragment.navigateToUri(
                        true,
                        Uri.parse(fragment.getString(
                            CommonStrings.feature_tax_services_pbb_service,
                            category.id,
                            true
                        ))
                    )
                }

            // The SPPT link takes no arguments from the category.
            action == ServiceConfig.TAX_CODE_010214 ->
                if (fragment.view != null) {
                    fragment.navigateToUri(
                        true,
                        Uri.parse(fragment.getString(
                            CommonStrings.feature_tax_services_pbb_sppt
                        ))
                    )
                }

            action == ServiceConfig.TAX_CODE_010502 ->
                if (FileList.checkStoragePermission(fragment)) {
                    fragment.requireContext()
                    fragment.requestStorageAccess(false)
                }
        }
    }
}
