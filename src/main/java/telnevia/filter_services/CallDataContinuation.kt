/*
 * Runs one fetch of the filter hierarchy for a FilterServicesViewModel. It records the level,
 * posts Loading and clears the view model's list for that level and every deeper one. It then asks
 * the repository for the children of parentId. On success it drops items already in the parent
 * level's list, sorts the rest by name into the level's list and posts Success. An empty
 * remainder, a failure and no connection each post their own state, and the filled lists are the
 * view model's own, read by its observer.
 */
package telnevia.filter_services

import app.area.SelectedArea
import app.fragment.callbacks.UiState
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.valdevel.core.ValdevelApp
import resources.StringResources
import com.valdevel.telnevia.ui.create.filter.FilterServicesViewModel

/**
 * Loads one level of the organisation/area filter (1 OPD, 2 kelurahan, 3 RW, 4 RT) under [parentId] and posts it on
 * the view model's servicesLiveData; the lists of that level and the deeper ones are rebuilt. The first level is
 * loaded by the filter screen, the others by OpdSelectionListener when a level is chosen.
 */
class CallDataContinuation(
    private val viewModel: FilterServicesViewModel,
    private val level: Int,
    private val parentId: Int,
    private val opdKabupatenKotaId: Int?,
    completion: Any?
) {
    suspend operator fun invoke() = with(viewModel) {
        // Position 0 is level 1. The level is stored before Loading is posted
        // so the observer reads it on Success.
        val level: Int = this@CallDataContinuation.level
        selectedLevel = level
        servicesLiveData.postValue(UiState.Loading())

        // These locals are the same ArrayList objects as the view model's fields, so clearing or
        // filling them changes what the observer reads.
        val opdArrayList: ArrayList<OpdDomainDao> = opdList
        val kelurahanArrayList: ArrayList<OpdDomainDao> = kelurahanList
        val rwArrayList: ArrayList<OpdDomainDao> = rwList
        val rtArrayList: ArrayList<OpdDomainDao> = rtList

        // Clears this level's list and every deeper one. Lists of shallower
        // levels are kept.
        when (level) {
            1 -> {
                opdArrayList.clear()
                kelurahanArrayList.clear()
                rwArrayList.clear()
                rtArrayList.clear()
            }

            2 -> {
                kelurahanArrayList.clear()
                rwArrayList.clear()
                rtArrayList.clear()
            }

            3 -> {
                rwArrayList.clear()
                rtArrayList.clear()
            }

            else -> {
                // Any level other than 1 to 3, for example 0 or 5, is treated as the RT level here
                // and when storing below.
                rtArrayList.clear()
            }
        }

        // The lists are cleared before this call, so they are already empty while Loading is the
        // posted state.
        val result =
            repository.getOpdList(parentId, opdKabupatenKotaId)

        // postValue hands values to the main thread, and if several arrive before it runs, only
        // the last is delivered, so Loading may never be seen.
        if (result is Success<*>) {
            // The cast is unchecked, so elements are only treated as OpdDomainDao when they are
            // read.
            @Suppress("UNCHECKED_CAST")
            val nList: List<OpdDomainDao> = result.data as List<OpdDomainDao>
            val newList: List<OpdDomainDao>
            // Compares against the list one level up. For example, at level 3
            // any item already in kelurahanList is dropped. Level 1 compares
            // with an empty list, so nothing is dropped.
            val currentList: List<OpdDomainDao> = when (level) {
                2 -> opdList
                3 -> kelurahanList
                4 -> rwList
                else -> ArrayList()
            }

            // contains uses the items' equals, so what counts as a duplicate depends on how
            // OpdDomainDao defines equality.
            newList = when {
                (nList.isNotEmpty() && currentList.isNotEmpty()) -> nList.filter {
                    !currentList.contains(it)
                }
                else -> nList
            }

            // If nothing is left after filtering, a Failure with the "empty"
            // message is posted. The observer does not show that message as an
            // error.
            if (newList.isNotEmpty()) {
                when (level) {
                    1 -> {
                        // In kecamatan-only mode a null name becomes the text null in the
                        // template, so that item is dropped. In the other branches sortedBy puts
                        // null names first.
                        opdArrayList.addAll(
                            if (SelectedArea.isKecamatanOnly())
                                newList.filter {
                                    "${it.opdKabupatenKotaName}".contains(
                                        "Kecamatan", true)
                                }.sortedBy { it.opdKabupatenKotaName }
                            else
                                newList.sortedBy { it.opdKabupatenKotaName }
                        )
                    }

                    2 -> kelurahanArrayList.addAll(
                        newList.sortedBy { it.opdKabupatenKotaName }
                    )

                    3 -> rwArrayList.addAll(
                        newList.sortedBy { it.opdKabupatenKotaName }
                    )

                    else -> rtArrayList.addAll(
                        newList.sortedBy { it.opdKabupatenKotaName }
                    )

                    }

                // The state carries the unfiltered result.data. The observer
                // reads the sorted lists from the view model instead.
                servicesLiveData.postValue(UiState.Success(result.data))

            } else {
                servicesLiveData.postValue(UiState.Failure(Throwable(ValdevelApp.getAppContext().getString(StringResources.empty))))
            }
        }

        // Failure posts the throwable carried by the repository's HttpError. A result that is none
        // of the three types leaves Loading as the last posted state.
        if (result is Failure) {
            servicesLiveData.postValue(
                UiState.Failure(
                    result.httpError!!.throwable))
        }
        if (result is NoConnection) {
            // NoConnection is posted as Idle, which the observer shows as no
            // internet.
            servicesLiveData.postValue(UiState.Idle())
        }
    }
}
