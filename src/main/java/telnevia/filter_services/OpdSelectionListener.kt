package telnevia.filter_services

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import app.area.SelectedArea
import app.fragment.callbacks.UiState
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.telnevia.ui.create.filter.FilterServicesFragment
import prefs.PrefsStore
import resources.StringResources

/**
 * Spinner listener for the filter at index position. dataList holds the items without the
 * placeholder at row 0.
 */
class OpdSelectionListener(
    val fragment: FilterServicesFragment,
    val position: Int,
    val dataList: ArrayList<OpdDomainDao>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, p: Int, id: Long) {

        // Runs for every selection, including the placeholder row.
        fragment.resetFilters(position)

        // Row 0 is a placeholder, so rows are offset by one: p = 3 selects dataList[2]. Picking
        // row 0 only resets the filters.
        if (p > 0) {
            val selectedItem = dataList[p - 1]
            if (!TextUtils.isEmpty(selectedItem.opdKabupatenKotaName)) {
                // -1 means no parent. The request is sent only when parentId > -1, so a null
                // kabupatenKotaId sends nothing.
                var parentId = -1
                selectedItem.kabupatenKotaId?.let {
                    // A non-numeric id falls back to kabupatenKotaId of the area stored in
                    // preferences.
                    parentId = try {
                        it.toInt()
                    } catch (e: Exception) {
                        // Fall back to the area stored in preferences
                        val localAreaStr = PrefsStore.getString("SELECTED_AREA")
                        var localGovtDomainDao: LocalGovtDomainDao? = null
                        if (!TextUtils.isEmpty(localAreaStr)) {
                            try {
                                localGovtDomainDao =
                                    ValdevelApp.jsonMapper.fromJson(
                                        LocalGovtDomainDao::class.java,
                                        localAreaStr
                                    )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        localGovtDomainDao!!.kabupatenKotaId
                    }
                }

                var opdKabupatenKotaId: Int? = selectedItem.opdKabupatenKotaId

                if (parentId > -1) {

                    // A new observer is registered on every selection that sends a request.
                    fragment.viewModel.servicesLiveData.l(
                        fragment,
                        OpdDomainListToken(fragment)
                    )

                    with (fragment.viewModel) {
                        executeUseCase {
                            // Position 0 is level 1. The level is stored before Loading is posted
                            // so the observer reads it on Success.
                            val level: Int = position + 1
                            selectedLevel = level
                            servicesLiveData.k(UiState.Loading())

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
                                    rtArrayList.clear()
                                }
                            }

                            val result =
                                repository.getOpdList(parentId, opdKabupatenKotaId)

                            if (result is Success) {
                                val nList: List<OpdDomainDao> = result.data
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
                                    servicesLiveData.k(UiState.Success(result.data))

                                } else {
                                    servicesLiveData.k(UiState.Failure(Throwable(ValdevelApp.getAppContext().getString(StringResources.empty))))
                                }
                            }

                            if (result is Failure) {
                                servicesLiveData.k(
                                    UiState.Failure(
                                        result.httpError!!.throwable))
                            }
                            if (result is NoConnection) {
                                // NoConnection is posted as Idle, which the observer shows as no
                                // internet.
                                servicesLiveData.k(UiState.Idle())
                            }

                        }
                    }
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
