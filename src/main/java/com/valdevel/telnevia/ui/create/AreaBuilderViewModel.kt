/*
 * Collects the form-builder elements picked per area into two parallel lists, and runs
 * CallSpinnerBuilderData on this view model through executeUseCase.
 */
package com.valdevel.telnevia.ui.create

import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.UiState
import app.garrodor.create.CallSpinnerBuilderData
import app.repository.OptionRepository
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_form_builder.data.ElementDomainDao
import kotlin.coroutines.CoroutineContext
import java.util.ArrayList

/**
 * Model View untuk pemilihan area pada form builder
 */
class AreaBuilderViewModel(val repository: OptionRepository) : BaseViewModel() {

    override fun getDispatcher(): CoroutineContext
        = android.support.v4.media.a_2.i()

    val selectedAreaIds = ArrayList<Int?>()
    val selectedElements = ArrayList<ElementDomainDao>()

    var isSaved = false

    val elementsLiveData = SingleEventLiveData<UiState<ArrayList<ElementDomainDao>>>()

    /** Loads the options of the elements added so far; the result arrives on elementsLiveData. */
    fun loadSpinnerBuilderBulkData() = executeUseCase { CallSpinnerBuilderData(this)() }

    fun addElement(areaId: Int?, element: ElementDomainDao) {
        // Any earlier element with the same elementId blocks the add, so the first entry wins. For
        // example, adding element 7 for area 2 and then again for area 3 keeps only area 2.
        val previous = selectedElements.lastOrNull { element.elementId == it.elementId }
        if (previous == null) {
            // Both lists grow together, so selectedAreaIds[i] is the area of selectedElements[i].
            // A null areaId is stored as is.
            selectedAreaIds.add(areaId)
            selectedElements.add(element)
        }
    }
}
