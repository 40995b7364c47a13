/*
 * Converts a list of form-element data objects into domain elements and appends each one to the
 * caller's list, in input order. For each element it copies the scalar fields, keeps only options
 * whose status is 1, and rebuilds the authorization entries. If the element has group elements, it
 * builds a nested form builder whose children are split into plain elements and officer elements,
 * depending on whether they carry authorization. When a result is present, types 11 to 14 get one
 * result form per value group, each with a question and answer summary. Every other type gets a
 * single result mapped by FormBuilderAttachmentResponse.mapElementToResult.
 */
package co.id.valdevel.data_garrodor.networking.response

import android.text.TextUtils
import com.valdevel.data_form_builder.data.ElementDao
import com.valdevel.domain_form_builder.data.ElementAuthorizationDomainDao
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.OptionDomainDao

/**
 * Results are appended to elementList and the list is never cleared, so calling this twice with
 * the same input adds every element twice. The only objects changed are elementList and the domain
 * objects created here.
 */
suspend fun convertElementDaoToDomain(data: ArrayList<ElementDao>, elementList: ArrayList<ElementDomainDao>) {
    data.forEach { elementDao ->
        val elementDomainDao = ElementDomainDao()
        run {
            elementDomainDao.elementId = elementDao.elementId
            elementDomainDao.name = elementDao.name
            elementDomainDao.label = elementDao.label
            elementDomainDao.orderNumber = elementDao.orderNumber
            elementDomainDao.placeHolder = elementDao.placeHolder
            elementDomainDao.description = elementDao.description
            elementDomainDao.defaultValue = elementDao.defaultValue
            elementDomainDao.minimumLength = elementDao.minimumLength
            elementDomainDao.maximumLength = elementDao.maximumLength
            elementDomainDao.minimumValue = elementDao.minimumValue
            elementDomainDao.maximumValue = elementDao.maximumValue
        }
        // Options whose status is not 1 are dropped and the rest keep their order. For example,
        // three options with statuses 1, 0 and 1 become two domain options.
        elementDomainDao.options = ArrayList(elementDao.options

            .filter { it.status == 1 }

            .map {
                val optionDomainDao = OptionDomainDao()
                optionDomainDao.optionId = it.optionId
                optionDomainDao.value = it.value
                optionDomainDao.text = it.text
                optionDomainDao.orderNumber = it.orderNumber
                optionDomainDao.status = it.status
                optionDomainDao.indeksTerintegrasi = it.indeksTerintegrasi

                optionDomainDao.nilai = it.nilai

                return@map optionDomainDao
            }
        )
        // Authorization entries are copied without filtering. An empty list stays empty, and for
        // group children the size of this list later decides which of the two lists a child lands
        // in.
        elementDomainDao.elementAuthorization = ArrayList(elementDao.elementAuthorization
            .map { return@map ElementAuthorizationDomainDao(it.referenceId, it.referenceType) })
        elementDomainDao.subType = elementDao.subType
        elementDomainDao.presence = elementDao.presence
        elementDomainDao.status = elementDao.status
        elementDomainDao.type = elementDao.type

            elementDomainDao.indeksKumulatifOperatorType =
                elementDao.indeksKumulatifOperatorType
            elementDomainDao.indeksKumulatif = elementDao.indeksKumulatif
            elementDomainDao.indeks = elementDao.indeks
            elementDomainDao.bobot = elementDao.bobot

        // With no group elements the builder is null, so groupBuilder stays null. The type 11 to
        // 14 branch below then produces no groupBuilderResult.
        val formBuilder = if (elementDao.groupElements.isEmpty()) {
            null
        } else {
            val formBuilderDomainDao = FormBuilderDomainDao()
            val historyDomainList = ArrayList<ElementDomainDao>()
            // The nested form takes its id, name, title, description and status from the parent
            // element itself.
            formBuilderDomainDao.formId = elementDao.elementId
            formBuilderDomainDao.name = elementDao.name
            formBuilderDomainDao.title = elementDao.label
            formBuilderDomainDao.description = elementDao.description
            formBuilderDomainDao.status = elementDao.status

            run {
                // Children are collected here and then copied into historyDomainList. The copy
                // holds the same child objects, so both lists share them.
                val historyList = ArrayList<ElementDomainDao>()
                elementDao.groupElements.forEach { history ->
                    val historyDomainDao = ElementDomainDao()
                    run {
                        historyDomainDao.elementId = history.elementId
                        historyDomainDao.name = history.name
                        historyDomainDao.label = history.label
                        historyDomainDao.orderNumber = history.orderNumber

                        historyDomainDao.placeHolder = history.placeHolder
                        historyDomainDao.description = history.description
                        historyDomainDao.defaultValue = history.defaultValue


                        historyDomainDao.minimumLength = history.minimumLength
                        historyDomainDao.maximumLength = history.maximumLength
                        historyDomainDao.minimumValue = history.minimumValue
                        historyDomainDao.maximumValue = history.maximumValue
                    }

                    historyDomainDao.options = ArrayList(history.options
                        .filter { it.status == 1 }
                        .map {
                            val optionDomainDao = OptionDomainDao()
                            optionDomainDao.optionId = it.optionId
                            optionDomainDao.value = it.value
                            optionDomainDao.text = it.text
                            optionDomainDao.orderNumber = it.orderNumber
                            optionDomainDao.status = it.status
                            optionDomainDao.indeksTerintegrasi = it.indeksTerintegrasi

                            optionDomainDao.nilai = it.nilai
                            return@map optionDomainDao
                        }
                    )

                    // group elements without their own authorization inherit the parent's
                    val accessList = if (history.elementAuthorization.size > 0) {
                        history.elementAuthorization
                    } else {
                        elementDao.elementAuthorization
                    }

                    // Because of the fallback above, if the parent has any authorization, every
                    // child ends up with a non-empty list and goes to officerElements. For
                    // example, a parent with one entry and children with zero and two entries puts
                    // both children among the officer elements.
                    historyDomainDao.elementAuthorization = ArrayList(accessList
                        .map { return@map ElementAuthorizationDomainDao(it.referenceId, it.referenceType) })
                    historyDomainDao.subType = history.subType
                    historyDomainDao.presence = history.presence
                    historyDomainDao.status = history.status
                    historyDomainDao.type = history.type

                    historyDomainDao.indeksKumulatifOperatorType =
                        history.indeksKumulatifOperatorType
                    historyDomainDao.indeksKumulatif = history.indeksKumulatif
                    historyDomainDao.indeks = history.indeks
                    historyDomainDao.bobot = history.bobot

                    historyList.add(historyDomainDao)
                }

                historyDomainList.addAll(ArrayList(historyList.map {
                    return@map it
                }))
            }

            // Each child lands in exactly one list: elements when its authorization list is empty,
            // officerElements otherwise. Input order is kept within each list.
            formBuilderDomainDao.elements = ArrayList(historyDomainList
                .filter { it.elementAuthorization.size == 0 }
                .map {
                    return@map it
                })
            formBuilderDomainDao.officerElements = ArrayList(historyDomainList
                .filter { it.elementAuthorization.size > 0 }
                .map {
                    return@map it
                })

            formBuilderDomainDao
        }

        elementDomainDao.groupBuilder = formBuilder

        val elementDaoResult = elementDao.elementResult

        // Results are only built when the source element has one. Otherwise neither elementResult
        // nor groupBuilderResult is assigned here.
        if (elementDaoResult != null) {
            // Types 11 to 14 are treated as grouped answers. If such an element has no group
            // elements, formBuilder is null and nothing is assigned at all.
            if (elementDao.type == 11 || elementDao.type == 12 || elementDao.type == 13 || elementDao.type == 14) {
                if (formBuilder != null) {
                val formBuilderDomainDaoList = ArrayList<FormBuilderDomainDao>()
                // Each value group yields at most one result form, and the summary string starts
                // over as null for every value group.
                elementDaoResult.valueGroup.forEach { it2 ->
                    // summary of the answered questions, one "question ? answer" per line
                    var elementResultDaoListAsString: String? = null

                    // The map gives one entry per template child, whether or not an answer
                    // matches. When several answers share an elementId, lastOrNull makes the last
                    // one win.
                    val _historyList = ArrayList(formBuilder.elements.map { history ->
                        val historyElement = it2.groupElements.lastOrNull { q2 -> q2.elementId == history.elementId }

                        val historyResult = if (historyElement == null) history.elementResult else FormBuilderAttachmentResponse.mapElementToResult(historyElement, history)

                        // A new domain object is built for each value group instead of changing
                        // the template child. This way the result of one value group never leaks
                        // into another or into formBuilder.
                        val _elementDomainDao = ElementDomainDao(
                            history.elementId, history.name,
                            history.label, history.orderNumber, history.placeHolder,
                            history.description, history.defaultValue,
                            history.minimumLength, history.maximumLength,
                            history.minimumValue, history.maximumValue,
                            history.options,
                            history.elementAuthorization, history.subType,
                            history.presence, history.status, history.type,
                            historyResult, history.groupBuilder,
                            history.groupBuilderResult,

                                history.indeksKumulatifOperatorType,
                            history.indeksKumulatif, history.indeks,
                            history.bobot
                        )

                        // Children with no result, or with a status other than 1, still appear in
                        // the list but are left out of the summary.
                        if (historyResult == null || history.status != 1) return@map _elementDomainDao // kalau tidak ada hasil atau status bukan 1

                            // Prefixing an empty string turns a null rawValue into the text
                            // "null", so contains never runs on null. Values containing a quoted
                            // lat key are shown as a fixed location label rather than raw
                            // coordinates.
                            elementResultDaoListAsString = if (("" + historyResult.rawValue).contains("\"lat\"", false)) {
                                val valueLatLng = if (TextUtils.isEmpty(historyResult.rawValue)) "-" else "Terdapat titik lokasi"
                                // The first summary line has no leading newline, and every later
                                // line is joined with one. For example, answers Name=Ani and Age
                                // empty give "Name ? Ani" then "Age ? -" on the next line.
                                if (TextUtils.isEmpty(elementResultDaoListAsString)) {
                                    historyResult.question + " ? " + valueLatLng
                                } else {
                                    elementResultDaoListAsString + "\n" + historyResult.question + " ? " + valueLatLng
                                }
                            } else {
                                val valueElement = if (TextUtils.isEmpty(historyResult.rawValue)) "-" else historyResult.rawValue
                                if (TextUtils.isEmpty(elementResultDaoListAsString)) {
                                    historyResult.question + " ? " + valueElement
                                } else {
                                    elementResultDaoListAsString + "\n" + historyResult.question + " ? " + valueElement
                                }
                            }

                        return@map _elementDomainDao
                    })

                    // Officer children go through the same steps and append to the same summary
                    // string. The summary therefore lists plain elements first, then officer
                    // elements.
                    val _officerHistoryList = ArrayList(formBuilder.officerElements.map { history ->
                        val historyElement = it2.groupElements.lastOrNull { q2 -> q2.elementId == history.elementId }

                        val historyResult = if (historyElement == null) history.elementResult else FormBuilderAttachmentResponse.mapElementToResult(historyElement, history)

                        val _elementDomainDao = ElementDomainDao(
                            history.elementId, history.name,
                            history.label, history.orderNumber, history.placeHolder,
                            history.description, history.defaultValue,
                            history.minimumLength, history.maximumLength,
                            history.minimumValue, history.maximumValue,
                            history.options,
                            history.elementAuthorization, history.subType,
                            history.presence, history.status, history.type,
                            historyResult, history.groupBuilder,
                            history.groupBuilderResult,

                                history.indeksKumulatifOperatorType,
                            history.indeksKumulatif, history.indeks,
                            history.bobot
                        )

                        if (historyResult == null || history.status != 1) return@map _elementDomainDao // kalau tidak ada hasil atau status bukan 1

                            elementResultDaoListAsString = if (("" + historyResult.rawValue).contains("\"lat\"", false)) {
                                val valueLatLng = if (TextUtils.isEmpty(historyResult.rawValue)) "-" else "Terdapat titik lokasi"
                                if (TextUtils.isEmpty(elementResultDaoListAsString)) {
                                    historyResult.question + " ? " + valueLatLng
                                } else {
                                    elementResultDaoListAsString + "\n" + historyResult.question + " ? " + valueLatLng
                                }
                            } else {
                                val valueElement = if (TextUtils.isEmpty(historyResult.rawValue)) "-" else historyResult.rawValue
                                if (TextUtils.isEmpty(elementResultDaoListAsString)) {
                                    historyResult.question + " ? " + valueElement
                                } else {
                                    elementResultDaoListAsString + "\n" + historyResult.question + " ? " + valueElement
                                }
                            }

                        return@map _elementDomainDao
                    })

                    if (_historyList.size > 0 || _officerHistoryList.size > 0) { // kalau ada data nya
                        // Each result form reuses the parent element's id, name, label and status,
                        // and sets formResultId to 0. Its description carries the summary, which
                        // stays null if no child was answered with status 1.
                        val groupBuilderDomainDao = FormBuilderDomainDao().also { p ->
                            p.formId = elementDao.elementId
                            p.formResultId = 0
                            p.name = elementDao.name
                            p.title = elementDao.label
                            p.status = elementDao.status
                            p.elements = _historyList
                            p.officerElements = _officerHistoryList
                            p.description = elementResultDaoListAsString
                        }

                        formBuilderDomainDaoList.add(groupBuilderDomainDao)
                    }
                    // This only ends the current value group's iteration; the remaining value
                    // groups are still processed.
                    return@forEach
                }

                // The list is assigned even when it is empty, for example when valueGroup has no
                // entries.
                elementDomainDao.groupBuilderResult = formBuilderDomainDaoList
                }
            } else {
                // Non-group types map their own result directly, passing null where the grouped
                // path passes the template child.
                val elementResultDomainDao = FormBuilderAttachmentResponse.mapElementToResult(elementDao, null)
                elementDomainDao.elementResult = elementResultDomainDao
            }
        }

        // The element is added only after all nested building is done, so a finished element is
        // always fully populated and elementList keeps the order of data.
        elementList.add(elementDomainDao)
        return@forEach
    }
}
