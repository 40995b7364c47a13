/*
 * Fetches option lists for the view model's pending area elements, one element at a time.
 * Snapshots of selectedAreaIds and selectedElements are paired by index. Each element's label
 * picks one of four area levels, and the repository is asked for that level's options under the
 * paired area id. Successful results are filtered, cached in PrefsStore and removed from the
 * pending lists. Failed and skipped elements are still posted, only without new options.
 */
package app.garrodor.create

import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.OptionDomainDao
import com.valdevel.telnevia.ui.create.AreaBuilderViewModel
import event.SuccessEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import prefs.PrefsStore
import response.HttpFailure
import app.result.NoConnection
import response.Success
import app.formbuilder.WidgetUtils

/**
 * Loads the option lists of the area spinner elements (provinsi/kabupaten/kecamatan/desa)
 * and posts the elements that were processed.
 */
class CallSpinnerBuilderData(private val viewModel: AreaBuilderViewModel) {
    suspend operator fun invoke() {
        // isSaved acts as a busy flag. It is set before the requests and cleared afterwards, so a
        // call made in the meantime returns at once.
        if (viewModel.isSaved) return
        // Copies are taken because the success branch removes entries from the view model's lists
        // while this loop reads them by index.
        val areaIds = ArrayList(viewModel.selectedAreaIds)
        val elements = ArrayList(viewModel.selectedElements)
        // The lists are paired by index, so areaIds must be at least as long as elements, or
        // areaIds[i] throws.
        if (areaIds.size <= 0 || elements.size <= 0) return
        viewModel.isSaved = true
        val processed = ArrayList<ElementDomainDao>()

        // Each element runs in its own blocking scope, so every request finishes before the next one starts
        runBlocking {
            val deferred = ArrayList<Deferred<Any?>>()
            for (i in elements.indices) {
                runBlocking {
                    val areaId = areaIds[i]
                    val element = elements[i]
                    val elementLabel = element.label
                    // Matching is case-sensitive and checked in this order. For example,
                    // "Kecamatan Baru" maps to "Kecamatan", and a label matching none of the three
                    // falls to "Desa / Kelurahan".
                    val label = when {
                        elementLabel == null -> "Provinsi"
                        elementLabel.contains("Provinsi", false) -> "Provinsi"
                        elementLabel.contains("Kabupaten / Kota", false) -> "Kabupaten / Kota"
                        elementLabel.contains("Kecamatan", false) -> "Kecamatan"
                        else -> "Desa / Kelurahan"
                    }
                    // Provinces are loaded without a parent area; the other levels need one
                    if (label == "Provinsi" || areaId != null) {
                        deferred.add(
                            async {
                                when (val result = viewModel.repository.loadOptions(label, areaId)) {
                                    is Success -> {
                                        val options = result.data as ArrayList<OptionDomainDao>
                                        // remove drops only the first equal entry, so a duplicate
                                        // element or area id stays pending for a later call.
                                        viewModel.selectedElements.remove(element)
                                        viewModel.selectedAreaIds.remove(areaId)
                                        // Only options with status 1 are kept and cached.
                                        element.options = ArrayList(options.filter { option -> option.status == 1 })
                                        // For elementId 7 the key is FORMBUILDER_WIDGET_7 followed
                                        // by WidgetUtils.areaDataSuffix.
                                        val key = "FORMBUILDER_WIDGET_" + element.elementId + WidgetUtils.areaDataSuffix
                                        PrefsStore.save(key, ValdevelApp.jsonConverter.toJson(element.options))
                                        processed.add(element)
                                    }

                                    is HttpFailure -> processed.add(element)
                                    is NoConnection -> processed.add(element)
                                }
                                Unit
                            }
                        )
                    } else {
                        // A lower-level element with no parent area id is posted without a request
                        // and stays in the pending lists.
                        processed.add(element)
                    }
                }
            }
            deferred.awaitAll()
        }

        areaIds.clear()
        elements.clear()
        viewModel.isSaved = false
        // processed lists elements in request order. Elements whose request failed keep the
        // options they had before.
        viewModel.elementsLiveData.postValue(SuccessEvent(processed))
    }
}
