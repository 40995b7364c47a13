/*
 * Handles a selection in the filter spinner at a given level. It clears filters from that level,
 * maps the chosen row to its item, and works out a parent area id. When that id is not negative,
 * it observes the view model's services live data with an OpdDomainListToken and starts loading
 * the next level.
 */
package telnevia.filter_services

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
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

class OpdSelectionListener(
    val fragment: FilterServicesFragment,
    val position: Int,
    val dataList: ArrayList<OpdDomainDao>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, p: Int, id: Long) {

        fragment.resetFilters(position)

        // Row 0 maps to no item, so row p reads dataList[p - 1], e.g. row 3 gives index 2.
        if (p > 0) {
            val selectedItem = dataList[p - 1]
            if (!TextUtils.isEmpty(selectedItem.opdKabupatenKotaName)) {
                // parentId stays -1 when kabupatenKotaId is null, and -1 stops the load below.
                var parentId = -1
                selectedItem.kabupatenKotaId?.let {
                    // If converting kabupatenKotaId to Int throws, the id comes from the area JSON
                    // saved under "SELECTED_AREA". An empty entry, a parse failure or a null id
                    // there gives -1.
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
                        localGovtDomainDao?.kabupatenKotaId ?: -1
                    }
                }

                var opdKabupatenKotaId: Int? = selectedItem.opdKabupatenKotaId

                if (parentId > -1) {

                    // The fragment is the lifecycle owner, so updates reach the token only while
                    // the fragment's lifecycle is active.
                    fragment.viewModel.servicesLiveData.observe(
                        fragment,
                        Observer(OpdDomainListToken(fragment))
                    )

                    with (fragment.viewModel) {
                        // Requests the level after this one, with parentId and the item's
                        // opdKabupatenKotaId; e.g. a pick at level 1 with parent 12 asks for level
                        // 2 under 12.
                        executeUseCase { CallDataContinuation(this, position + 1, parentId, opdKabupatenKotaId, null)() }
                    }
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
