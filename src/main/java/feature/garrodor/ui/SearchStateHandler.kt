/*
 * Renders each UiState of the public ticket search on the fragment. Loading shows an overlay, and
 * Success inflates a result view filled from the ticket. Failure shows a not-found error, and Idle
 * shows a no-connection screen whose retry submits the search again. Every state except Loading
 * first hides the overlay, and a null state is ignored. The states come from searchTicket, which
 * posts Idle when the request finds no connection.
 */
package feature.garrodor.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.id.valdevel.domain_garrodor.data.PublicSearchTicketDomainDao
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.R
import com.valdevel.telnevia.ui.publicAccess.LoginContentPublicSearchTicketFragment
import app.helper.DateFormatter
import app.fragment.callbacks.UiState

internal fun LoginContentPublicSearchTicketFragment.handleSearchState(
    state: UiState<PublicSearchTicketDomainDao>?
) {
    when (state) {
        is UiState.Loading -> showOverlay()
        is UiState.Success -> {
            hideOverlay()
            val dao = state.value
            // With a null root the attach flag has no effect, so the inflated layout is returned
            // unattached and handed to showInActivity below.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_public_search_result, null, true)

            val tvStatus = view.findViewById<TextView>(R.id.tv_status)
            val tvTicketNumber = view.findViewById<TextView>(R.id.tv_ticket_number)
            val tvCategory = view.findViewById<TextView>(R.id.tv_service)
            val tvDate = view.findViewById<TextView>(R.id.tv_applicant_date)
            val tvPemohonTitle = view.findViewById<TextView>(R.id.tv_applicant_title)
            val tvPemohon = view.findViewById<TextView>(R.id.tv_applicant)
            val tvTicketDesc = view.findViewById<TextView>(R.id.tv_info)

            // These defaults stand for any code the when below does not list; a status of 4, for
            // example, shows the new text in purple.
            var statusText = ValdevelApp.appContext.getString(R.string.new_)
            var statusColorRes = R.color.purple_3
            var statusBgRes = R.color.purple_5

            // Ticket status codes: 0 new, 1 process, 2 approved, 3 rejected, 5 check-in, 6 cancelled
            when (dao.ticketStatus) {
                0 -> statusText = ValdevelApp.appContext.getString(R.string.new_)
                1 -> {
                    statusColorRes = R.color.blue_3
                    statusBgRes = R.color.blue_6
                    statusText = ValdevelApp.appContext.getString(R.string.process)
                }
                2 -> {
                    statusColorRes = R.color.green_2
                    statusBgRes = R.color.green_5
                    statusText = ValdevelApp.appContext.getString(R.string.approved)
                }
                3 -> {
                    statusColorRes = R.color.red_1
                    statusBgRes = R.color.red_4
                    statusText = ValdevelApp.appContext.getString(R.string.rejected)
                }
                5 -> {
                    statusColorRes = R.color.yellow_1
                    statusBgRes = R.color.yellow_4
                    statusText = ValdevelApp.appContext.getString(R.string.checkin)
                }
                6 -> {
                    statusColorRes = R.color.red_1
                    statusBgRes = R.color.red_4
                    statusText = ValdevelApp.appContext.getString(R.string.cancel)
                }
            }

            // Text color and background tint come from the same branch, so each status keeps a
            // matching pair.
            tvStatus.setTextColor(ContextCompat.getColor(ValdevelApp.appContext, statusColorRes))
            tvStatus.backgroundTintList = ContextCompat.getColorStateList(ValdevelApp.appContext, statusBgRes)
            tvStatus.text = statusText

            tvTicketNumber.text = dao.ticketNumber
            tvCategory.text = dao.categoryName

            // TextUtils.isEmpty treats null and empty alike, so the applicant title is hidden in
            // both cases while the value is still assigned.
            tvPemohonTitle.visibility = if (TextUtils.isEmpty(dao.pemohon)) View.GONE else View.VISIBLE
            tvPemohon.text = dao.pemohon

            tvDate.text = DateFormatter.format(dao.createdAt, "dd MMM yyyy . HH:mm")
            // The info text is formatted with the app name substituted into its placeholder.
            tvTicketDesc.text = getString(R.string.info_ticket_desc, getString(R.string.app_name))

            showInActivity(view)
        }
        is UiState.Failure -> {
            hideOverlay()
            // NoOpAction is the callback here, so invoking it does nothing, unlike the retry in
            // the Idle branch.
            showErrorWithRetry(
                R.drawable.img_action_not_found,
                getString(R.string.sorry),
                getString(R.string.ticket_number_not_found),
                null,
                NoOpAction
            )
        }
        is UiState.Idle -> {
            hideOverlay()
            showNoInternet(ClearSearchResultAction(this))
        }
        else -> {}
    }
}
