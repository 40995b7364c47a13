/*
 * Looks up the local government for the stored selected area and builds an inquiry number from the
 * object number, tax year and a two-digit index. It calls the area repository only when that area
 * lists an application module whose code equals the configured tax code and it has a regional
 * code. Every outcome goes to the view model's inquiryResult: a Failure carrying the
 * restricted-ticket message when the check fails, or the mapped repository result otherwise.
 */
package feature.solmedor

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import app.config.ServiceConfig
import app.network.error.ErrorStringIds
import prefs.PrefsStore
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.galtanor.TaxObjectConstants
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorViewModel

class RenvaNiaDetailCoroutine(
    private val objectIndex: Int,
    private val objectNumber: String,
    private val taxYear: Int,
    private val viewModel: SolmeDorViewModel
) {
    suspend operator fun invoke() {
        val selected = PrefsStore.getString("SELECTED_AREA")
        val localGovernment =
            if (TextUtils.isEmpty(selected)) null
            else try {
                ValdevelApp.Companion.daoRegistry.get(LocalGovtDomainDao::class.java, selected)
                        as? LocalGovtDomainDao
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        // localGovernment is null when no area is selected or the lookup throws, so regionalCode
        // is null in those cases.
        val regionalCode = localGovernment?.kabupatenKotaId

        // Single-digit indexes get a leading zero, so 3 becomes "03" and 12 stays "12".
        val indexString = if (objectIndex < 10) "0$objectIndex" else "$objectIndex"

        // The inquiry number is a plain concatenation: object number "A7", tax year 1 and index 3
        // give "A7103".
        val queryTypeNumber = "$objectNumber$taxYear$indexString"
        val queryType = ServiceConfig.TAX_CODE_010202
        // Stays false unless the loop below finds a matching module, and the fetch runs only when
        // it is true.
        var isRestricted = false
        // Checks whether the selected area has a module with this code
        h1_2.L {
            // The area and its local government are read again here with the same lookup as above,
            // so the block does not use the outer values.
            val selected = PrefsStore.getString("SELECTED_AREA")
            val localGovernment =
                if (TextUtils.isEmpty(selected)) null
                else try {
                    ValdevelApp.Companion.daoRegistry.get(LocalGovtDomainDao::class.java, selected) as? LocalGovtDomainDao
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

            if (localGovernment != null) {
                val appModules = localGovernment.applicationModules
                for (module in appModules) {
                    // The code goes through a string template, so a null code becomes "null". The
                    // comparison is case-sensitive, and the loop keeps going after a match.
                    if ("${module.code}".equals(queryType)) {
                        isRestricted = true
                    }
                }
            }
        }
        // With no matching module or no regional code, the restricted-ticket failure is posted and
        // the repository is never called.
        if (!isRestricted || regionalCode == null) {
            viewModel.inquiryResult.value = com.valdevel.component_base_feature.Failure(
                Throwable(
                    ValdevelApp.Companion.appContext.getString(
                        ErrorStringIds.error_message_ticket_restricted
                    )
                )
            )
            return
        }

        h1_2.n()
        // regionalCode is non-null at this point because the check above returned otherwise, so it
        // is passed together with the secondary inquiry type and the built number.
        when (val result =
            viewModel.areaRepository.fetchInquiry(regionalCode, TaxObjectConstants.INQUIRY_TYPE_SECONDARY, queryTypeNumber)) {
            is Success -> viewModel.inquiryResult.value =
                com.valdevel.component_base_feature.Success(result.data)
            is Failure -> viewModel.inquiryResult.value =
                com.valdevel.component_base_feature.Failure(result.httpError.throwable)
            is NoConnection -> android.support.v4.media.b_2.n(viewModel.inquiryResult)
        }
    }
}
