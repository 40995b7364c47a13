/*
 * Turns the decision-type name list state into the decision-type spinner and decides what the form
 * shows next. On success it builds the spinner adapter, then acts on the list size. It either
 * shows the spinner and restores an earlier choice, or hides it and, for exactly two entries,
 * schedules loadDocumentTypes after a second. An empty list hides the spinner and opens a sheet
 * whose button collapses it and reloads document types. Failure and Idle only hide and clear the
 * spinner.
 */
package app.pbb.service

import android.view.View
import android.widget.ArrayAdapter
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.resources.DrawableRes
import app.resources.StringRes
import com.valdevel.domain_tax_quatatec.data.JenisKeputusanDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class DecisionTypeStateHandler(val receiver: PbbServiceFragment) : (UiState<Array<String?>>?) -> Unit {
    override fun invoke(state: UiState<Array<String?>>?) {
        val receiver = this.receiver as PbbServiceFragment

        if (state == null) return

        when (state) {
            is Loading<*> -> receiver.showOverlay()
            is Success<*> -> {
                val dataList = state.value as Array<String>

                receiver.hideOverlay()
                if (dataList.isNotEmpty()) {
                    val adapter = ArrayAdapter(receiver.requireContext(), android.R.layout.simple_spinner_item, dataList)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    receiver.binding.spDecisionType.setAdapter(adapter)
                    // Position 0 is a header, given the position - 1 mapping in the selection
                    // listener, so more than two entries means at least two real choices and the
                    // row is shown.
                    if (dataList.size > 2) {
                        receiver.binding.llDecisionType.visibility = View.VISIBLE
                        val data = receiver.viewModel.selectedDecisionTypeLive.value as JenisKeputusanDomainDao?

                        if (data != null) {
                            // Restores a previous choice by its name. Index 0 is the header and -1
                            // means not found, so either case clears the stored selection instead.
                            val index = dataList.indexOf(data.namaJenisKeputusan)
                            if (index > 0) {
                                // The selection is posted to the spinner's message queue so it
                                // runs after the new adapter has been set, with this index and the
                                // value 3.
                                receiver.binding.spDecisionType.post(SpinnerSelectionRunnable(receiver, index, 3))
                            } else {
                                receiver.viewModel.selectedDecisionType.setValue(null)
                            }
                        }
                    } else {
                        receiver.binding.llDecisionType.visibility = View.GONE
                        // Exactly two entries means a header plus one choice, so document types
                        // load after 1000 ms without showing the row. A list holding only the
                        // header hides the row and schedules nothing.
                        if (dataList.size == 2) {
                            // Replace any pending delayed load with a new one
                            receiver.pendingRunnable?.let { receiver.mainHandler.removeCallbacks(it) }
                            receiver.pendingRunnable = Runnable { receiver.loadDocumentTypes() }
                            receiver.mainHandler.postDelayed(receiver.pendingRunnable!!, 1000L)
                        }
                    }
                } else {
                    receiver.binding.llDecisionType.visibility = View.GONE
                    receiver.binding.spDecisionType.setAdapter(null)
                    // The sheet's action closes the sheet and asks for document types again.
                    receiver.showSheet(DrawableRes.img_action_failed,
                        receiver.getString(StringRes.sorry),
                        receiver.getString(StringRes.decision_type) + " " + receiver.getString(StringRes.error_message_data_not_found),
                        receiver.getString(StringRes.please_try_again)) {
                        receiver.collapseSheet()
                        receiver.loadDocumentTypes()
                    }
                }
            }
            is Failure<*> -> {
                // Failure and Idle both hide the row and detach the adapter without any message,
                // unlike the empty-list case.
                receiver.hideOverlay()
                receiver.binding.llDecisionType.visibility = View.GONE
                receiver.binding.spDecisionType.setAdapter(null)
            }
            is Idle<*> -> {
                receiver.hideOverlay()
                receiver.binding.llDecisionType.visibility = View.GONE
                receiver.binding.spDecisionType.setAdapter(null)
            }
        }
    }
}
