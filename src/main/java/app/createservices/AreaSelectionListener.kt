/*
 * Reacts to a pick on one area spinner of the create-request form and drives the next step. Every
 * pick first clears the spinners that depend on this level. A first-level pick works out a numeric
 * regency code, subscribes to the view model's services state and starts loading the next level. A
 * second-level pick clears its error and reloads the categories. Index 0 of each spinner is a
 * placeholder, so the list passed in is read one position lower.
 */
package app.createservices

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView

import co.id.valdevel.domain_garrodor.data.OpdDomainDao

import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.telnevia.ui.create.services.BogorCreateRequestServicesFragment

import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import prefs.PrefsStore
import app.resources.StringResources
import telnevia.filter_services.CallDataContinuation

/**
 * Listens to an area-level spinner selection and cascades to the next step
 * (level 1 loads the level 2 data, level 2 reloads the categories).
 */
class AreaSelectionListener(
    private val fragment: BogorCreateRequestServicesFragment,
    private val areaLevel: Int,
    private val opdDomainDaoList: List<OpdDomainDao>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Runs before the placeholder check, so going back to index 0 still empties the spinners
        // below.
        fragment.resetDependentSpinners(areaLevel)

        if (position <= 0) return

        if (areaLevel == 1) {
            fragment.binding.tvKecamatan.setError(null)
            // Index 0 of the spinner has no entry in the list, so position 3 reads
            // opdDomainDaoList[2].
            val domainDao = opdDomainDaoList[position - 1]
            val bogorKabCode = domainDao.opdKabupatenKotaName

            if (!bogorKabCode.isNullOrEmpty()) {
                // Uses the item's own id when it converts. A null id gives -1. If the conversion
                // throws, the code reads the area saved as JSON under "SELECTED_AREA" instead, and
                // gives -1 if that is missing, unreadable or has no id.
                val bboKabCodeValue =
                    try { domainDao.kabupatenKotaId?.toInt() ?: -1 }
                    catch (pe: Exception) {
                        var ldao: LocalGovtDomainDao? = null
                        val sRegencyJson = PrefsStore.getString("SELECTED_AREA")
                        if (!TextUtils.isEmpty(sRegencyJson)) {
                            try {
                                ldao = ValdevelApp.jsonConverter.fromJson(LocalGovtDomainDao::class.java, sRegencyJson)
                            } catch (de: Exception) { de.printStackTrace() }
                        }
                        ldao?.kabupatenKotaId ?: -1
                    }
                val opdKabupatenKotaId = domainDao.opdKabupatenKotaId

                // A code of -1 skips the load, which leaves the dependent spinners empty.
                if (bboKabCodeValue > -1) {
                    // The observer uses the view model's selectedLevel, not this listener's
                    // areaLevel, to choose which spinner to fill. Any other level leaves the
                    // spinners reset and unfilled.
                    fragment.filterViewModel.servicesLiveData.observe(fragment) { state ->
                        when {
                            state is Loading -> fragment.showOverlay()
                            state is Success -> {
                                fragment.hideOverlay()
                                val level = fragment.filterViewModel.selectedLevel
                                fragment.resetDependentSpinners(level)
                                when (level) {
                                    1 -> fragment.populateSpinner(
                                        level,
                                        fragment.binding.spKecamatan,
                                        fragment.filterViewModel.opdList
                                    )
                                    2 -> fragment.populateSpinner(
                                        level,
                                        fragment.binding.spKelurahan,
                                        fragment.filterViewModel.kelurahanList
                                    )
                                }
                            }
                            state is Failure -> {
                                fragment.hideOverlay()
                                val error: Throwable? = state.error
                                // A null error is shown, and so is any error whose message lacks
                                // the text of StringResources.empty. Errors that contain that text
                                // are dropped without a message.
                                if (error == null || error.message?.contains(
                                        fragment.getString(StringResources.empty)
                                    ) != true
                                ) {
                                    fragment.showThrowableError(error)
                                }
                            }
                            state is Idle -> {
                                fragment.hideOverlay()
                                fragment.showNoInternet(NoOpAction)
                            }
                        }
                    }
                    val viewModel = fragment.filterViewModel
                    viewModel.executeUseCase {
                        // Requests level areaLevel + 1, which is level 2, with the resolved code
                        // and the item's OPD regency id.
                        CallDataContinuation(viewModel, areaLevel + 1, bboKabCodeValue, opdKabupatenKotaId, null)()
                    }
                }
            }
        } else if (areaLevel == 2) {
            fragment.binding.tvKelurahan.setError(null)
            fragment.observeAndLoadCategories()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
