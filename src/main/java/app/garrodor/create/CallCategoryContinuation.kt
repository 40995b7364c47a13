/*
 * Loads the category list for a parent id and fills the view model's two category lists, then
 * hands further filtering to filterCategories. The keyword decides which categories are kept. A
 * keyword equal to the localized payment string keeps only the four tax codes, any other non-blank
 * keyword keeps everything else, and a null or blank keyword keeps all. Failures and no connection
 * are published on categoriesLiveData. On success nothing is posted here directly; that is left to
 * filterCategories.
 */
package app.garrodor.create

import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.Failure as UiFailure
import app.ticket.network.TicketEndpoints
import app.config.ServiceConfig
import app.galtanor.TaxObjectConstants
import kotlinx.coroutines.yield
import prefs.PrefsStore
import quatatec.lite.repository.StringResources

internal class CallCategoryContinuation(
    private val viewModel: CreateMyRequestViewModel,
    private val attachmentEnabled: Boolean,
    private val parentId: Int,
    private val opdDao: OpdDomainDao?,
    private val opdIdValue: Int?,
    private val keyword: String?,
    private val selectedSection: String?
) {
    internal suspend operator fun invoke() {
        // loading state
        android.support.v4.media.a_2.k(viewModel.categoriesLiveData)

        yield()
        // The four values are passed to PrefsStore only when attachments are enabled, and before
        // the request; the last one appends parentId to a type prefix.
        if (attachmentEnabled) {
            PrefsStore.add(TicketEndpoints.buildTicketCategoriesUrl(parentId))
            PrefsStore.add("/ticket-attachment-configuration-form-builder")
            PrefsStore.add(ServiceConfig.SCHEDULE_SERVICE_PATH)
            PrefsStore.add(TaxObjectConstants.ATTACHMENT_CONFIG_TYPE + parentId)
        }

        // Argument order is parentId, then the opd's opdKabupatenKotaId (null when opdDao is
        // null), then opdIdValue.
        val response = viewModel.repository.getTicketsPage(parentId, opdDao?.opdKabupatenKotaId, opdIdValue)
        if (response is Success<*>) {
            val categories = response.data as List<CategoryDomainDao>
            // Both lists are cleared before refilling so an earlier call's results do not pile up;
            // afterwards they hold the same elements in the same order.
            viewModel.filteredCategories.clear()
            viewModel.categories.clear()

            if (!keyword.isNullOrBlank() && keyword.isNotEmpty()) {
                // Concatenating with an empty string yields a String for the equality checks; for
                // a category code, a null becomes the text "null" instead of throwing.
                val a = "" + keyword
                val b = ValdevelApp.getContext().getString(StringResources.payment)

                // With a keyword equal to the payment string, a category coded TAX_CODE_010202 is
                // kept and other codes are dropped; with any other keyword the opposite holds.
                if (a == b) {
                    for (i in categories) {
                        val code = "" + i.code
                        if (code == ServiceConfig.TAX_CODE_010201 || code == ServiceConfig.TAX_CODE_010202 || code == ServiceConfig.TAX_CODE_010203 || code == ServiceConfig.TAX_CODE_010204) {
                            viewModel.filteredCategories.add(i)
                            viewModel.categories.add(i)
                        }
                    }
                } else {
                    for (i in categories) {
                        val code = "" + i.code
                        if (code != ServiceConfig.TAX_CODE_010201 && code != ServiceConfig.TAX_CODE_010202 && code != ServiceConfig.TAX_CODE_010203 && code != ServiceConfig.TAX_CODE_010204) {
                            viewModel.filteredCategories.add(i)
                            viewModel.categories.add(i)
                        }
                    }
                }
            } else {
                viewModel.filteredCategories.addAll(categories)
                viewModel.categories.addAll(categories)
            }
            // Section and opd filtering runs on the freshly filled lists, after the keyword pass.
            viewModel.filterCategories(selectedSection, opdDao)
        }

        if (response is Failure) {
            viewModel.categoriesLiveData.postValue(UiFailure(response.httpError.throwable))
        }

        if (response is NoConnection) {
            // no connection state
            android.support.v4.media.b_2.n(viewModel.categoriesLiveData)
        }
    }
}
