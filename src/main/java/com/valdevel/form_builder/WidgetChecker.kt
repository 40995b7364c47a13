/*
 * Reads the current answers of a rendered form from the views inside `layout`, validates them and
 * turns them into element result objects. Each element is found by tag, using its title key, its
 * form key or an indexed key per option. The element's numeric type then picks a reader for that
 * widget. A reader returns a ResultDomainDao, a list of element results, null for an empty answer,
 * or false for a failed check, and callers branch on exactly these four outcomes.
 * getFormBuilderResult visits each element allowed for the current mode, marks errors on titles
 * and fields, and yields null if any element failed. updateElementResults runs the same readers
 * without marking errors and stores each outcome on the element itself.
 */
package com.valdevel.form_builder

import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.formbuilder.AreaResultCoroutine
import app.formbuilder.FormBuilderAdapter
import app.formbuilder.R
import app.formbuilder.WidgetUtils
import com.google.gson.reflect.TypeToken
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.ElementResultDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import com.valdevel.domain_form_builder.data.LocationResultDomainDao
import com.valdevel.domain_form_builder.data.OptionDomainDao
import com.valdevel.domain_form_builder.data.ResultDomainDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import prefs.PrefsStore
import java.math.BigDecimal

/**
 * `mode` decides which element lists are read and how authorization is checked. `latitude` and
 * `longitude` feed location elements outside WidgetUtils.modeAll. `locationResults` holds captured
 * locations keyed by form key. `includeEmpty` keeps the saved answers of elements that are skipped
 * for lack of authorization.
 */
class WidgetChecker(
    val context: Context,
    val formBuilderDao: FormBuilderDomainDao,
    val layout: LinearLayout,
    val mode: Int,
    val latitude: Double,
    val longitude: Double,
    val locationResults: HashMap<String, LocationResultDomainDao>,
    val includeEmpty: Boolean = false,
) {
    /**
     * Copies an element's previously saved raw value and value unchanged into the result list. If
     * nothing was saved, both values are null, and nilai is null too because
     * getNilaiAkumulasiPerhitungan returns null for a null value.
     */
    private fun addHiddenResult(
        element: ElementDomainDao,
        elementResults: ArrayList<ElementResultDomainDao>,
    ) {
        val saved = element.elementResult
        val rawValueHidden = saved?.rawValue
        val rawValueHiddenString = saved?.value
        elementResults.add(
            ElementResultDomainDao(
                element.elementId,
                element.label,
                rawValueHidden,
                rawValueHiddenString,
                element.presence,
                element.type,
                nilai = getNilaiAkumulasiPerhitungan(element, rawValueHiddenString),
            )
        )
    }

    /**
     * Reads an EditText element. It returns false when a check fails, and a ResultDomainDao with
     * the same string as raw value and value when there is input. Otherwise it returns null, which
     * is also the result for any element whose status is not 1. Checks run in this order: minimum
     * length, then required presence, then email format for subType 9.
     */
    private fun getTextResult(dao: ElementDomainDao, mandatoryCheck: Boolean): Any? {
        if (dao.status == 1) {
            val titleKey = WidgetUtils.titleKey(dao)

            val lnrControl = layout
            val txtTitle = lnrControl.findViewWithTag<TextView>(titleKey)

            // Errors from an earlier pass are cleared first, so only the outcome of this pass
            // stays visible.
            txtTitle.error = null

            val inputField = lnrControl.findViewWithTag<EditText>(WidgetUtils.formKey(dao))

            val strInput = inputField.text

            // The length rule applies only to non-empty input and a positive minimumLength, so an
            // empty field never fails here. For example, minimumLength 5 with input "abc" returns
            // false, and the message appears only when mandatoryCheck is set.
            if (!TextUtils.isEmpty(strInput)
                && (dao.minimumLength != null)
                && (dao.minimumLength ?: 0 > 0)
                && (dao.minimumLength!! > strInput.length)
            ) {
                if (mandatoryCheck) {
                    txtTitle.error = context.getString(
                        R.string.must_contain_digit,
                        txtTitle.text.toString(),
                        "" + dao.minimumLength
                    )
                    inputField.error = context.getString(
                        R.string.must_contain_digit,
                        txtTitle.text.toString(),
                        "" + dao.minimumLength
                    )
                }
                return false
            }

            if (dao.presence == 1) {
                // Required

                if (TextUtils.isEmpty(strInput)) {
                    if (mandatoryCheck) {
                        txtTitle.error = context.getString(R.string.mandatory)
                    }
                    return false
                }

                // Type 3 input goes through normalizeDecimal before it is stored, so "12,5" is
                // saved as "12.5".
                var strInputTrimmed = strInput.toString()
                if (dao.type == 3) {
                    strInputTrimmed = normalizeDecimal(dao, strInputTrimmed)
                }
                // Unlike the length and presence messages, the email format message is set whether
                // or not mandatoryCheck is set.
                if (dao.subType == 9 && !Patterns.EMAIL_ADDRESS.matcher(
                        strInputTrimmed
                    ).matches()
                ) {
                    txtTitle.error = context.getString(R.string.wrong_format_email)
                    inputField.error = context.getString(R.string.wrong_format_email)
                    return false
                }

                return ResultDomainDao(strInputTrimmed, strInputTrimmed)
            } else {
                // Optional

                if (!TextUtils.isEmpty(strInput)) {
                    var strInputTrimmed = strInput.toString()
                    if (dao.type == 3) {
                        strInputTrimmed = normalizeDecimal(dao, strInputTrimmed)
                    }
                    if (dao.subType == 9 && !Patterns.EMAIL_ADDRESS.matcher(
                            strInputTrimmed
                        ).matches()
                    ) {
                        txtTitle.error = context.getString(R.string.wrong_format_email)
                        inputField.error = context.getString(R.string.wrong_format_email)
                        return false
                    }
                    return ResultDomainDao(strInputTrimmed, strInputTrimmed)
                }

                // An optional field that is now empty but had a saved value returns empty strings
                // instead of null. The caller therefore records a blank answer rather than a
                // result with null values.
                if (dao.elementResult != null && !TextUtils.isEmpty(dao.elementResult?.value)) {
                    return ResultDomainDao("", "")
                }
            }
        }
        return null
    }

    /**
     * Maps the spinner's selected position onto a rebuilt list. Position 0 is a placeholder, and
     * later positions follow the options with status 1 in their given order, so that order must
     * match the spinner's items. For example, options A (status 1), B (status 0) and C (status 1)
     * give the list [placeholder, A, C], and position 2 yields C.
     */
    private fun getSpinnerResult(dao: ElementDomainDao, mandatoryCheck: Boolean): Any? {
        if (dao.status == 1) {
            val titleKey = WidgetUtils.titleKey(dao)

            val lnrControl = layout
            val txtTitle = lnrControl.findViewWithTag<TextView>(titleKey)
            val inputField = lnrControl.findViewWithTag<Spinner>(WidgetUtils.formKey(dao))

            val selectedKey = inputField.selectedItemPosition

            val options = dao.options
            val selectedOptions = ArrayList<OptionDomainDao>()
            if (options.isNotEmpty()) {
                selectedOptions.add(OptionDomainDao(-1, "-1", "----", 0, 1))
                for (i in 0 until options.size) {
                    if (options[i].status == 1) {
                        selectedOptions.add(options[i])
                    }
                }
            }

            txtTitle.error = null
            if (dao.presence == 1) {
                // Both position 0 (the placeholder) and -1 (no selection) count as no answer.
                if (selectedKey < 1) {
                    if (mandatoryCheck) {
                        txtTitle.error = context.getString(R.string.mandatory)
                    }
                    return false
                }
                return ResultDomainDao(
                    selectedOptions[selectedKey].text,
                    selectedOptions[selectedKey].value
                )
            } else {
                if (selectedKey > 0) {
                    return ResultDomainDao(
                        selectedOptions[selectedKey].text,
                        selectedOptions[selectedKey].value
                    )
                }
            }
        }
        return null
    }

    /**
     * Takes the group's checked id and finds that RadioButton. Its tag is then matched against
     * each option's indexed form key to find the chosen option. When nothing is checked the id is
     * -1, no view is found and the answer counts as empty.
     */
    private fun getRadioResult(dao: ElementDomainDao, mandatoryCheck: Boolean): Any? {
        if (dao.status == 1) {
            val titleKey = WidgetUtils.titleKey(dao)

            val lnrControl = layout
            val txtTitle = lnrControl.findViewWithTag<TextView>(titleKey)
            var inputField = lnrControl.findViewWithTag<RadioGroup>(WidgetUtils.formKey(dao))

            val options = dao.options
            if (options != null) {
                for (i in 0 until options.size) {
                    val option = options[i]
                    if (option.status == 1) {
                        val btn =
                            lnrControl.findViewWithTag<RadioButton>(
                                WidgetUtils.indexedFormKey(
                                    dao,
                                    option.optionId
                                )
                            )
                    }
                }
            }

            val selectedId = lnrControl.findViewById<RadioButton>(inputField.checkedRadioButtonId)
            val selectedKey = selectedId?.tag
            var selectedOption: OptionDomainDao? = null

            if (selectedKey != null) {
                selectedOption = options?.find { it: OptionDomainDao ->
                    WidgetUtils.indexedFormKey(
                        dao,
                        it.optionId
                    ) == selectedKey
                }
            }

            txtTitle.error = null
            if (dao.presence == 1) {
                if (selectedOption == null) {
                    if (mandatoryCheck) {
                        txtTitle.error = context.getString(R.string.mandatory)
                    }
                    return false
                }
                return ResultDomainDao(selectedOption.text, selectedOption.value)
            } else {
                if (selectedOption != null) {
                    return ResultDomainDao(selectedOption.text, selectedOption.value)
                }
            }
        }
        return null
    }

    /**
     * Gathers every checked CheckBox among options with status 1 and joins texts and values with
     * commas. For example, checked options with values "a" and "c" give the value "a,c". The
     * number of values decides whether anything was chosen, because an option with a null text is
     * left out of the text list only.
     */
    private fun getCheckboxResult(dao: ElementDomainDao, mandatoryCheck: Boolean): Any? {
        if (dao.status == 1) {
            val titleKey = WidgetUtils.titleKey(dao)

            val lnrControl = layout
            val txtTitle = lnrControl.findViewWithTag<TextView>(titleKey)

            val options = dao.options
            val selectedOptionTexts = ArrayList<String>()
            val selectedOptionValues = ArrayList<String?>()
            if (options != null) {
                for (i in 0 until options.size) {
                    val option = options[i]

                    if (option.status == 1) {
                        val inputField =
                            lnrControl.findViewWithTag<CheckBox>(
                                WidgetUtils.indexedFormKey(
                                    dao,
                                    option.optionId
                                )
                            )

                        if (inputField.isChecked) {
                            option.text?.let { selectedOptionTexts.add(it) }
                            selectedOptionValues.add(option.value)
                        }
                    }
                }
            }

            txtTitle.error = null

            if (dao.presence == 1) {
                if (selectedOptionValues.size == 0) {
                    if (mandatoryCheck) {
                        txtTitle.error = context.getString(R.string.mandatory)
                    }
                    return false
                }
                return ResultDomainDao(
                    selectedOptionTexts.joinToString(","),
                    selectedOptionValues.joinToString(",")
                )
            } else {
                if (selectedOptionValues.size > 0) {
                    return ResultDomainDao(
                        selectedOptionTexts.joinToString(","),
                        selectedOptionValues.joinToString(",")
                    )
                }
            }
        }
        return null
    }

    /**
     * Builds a JSON location result under the element's form key. In WidgetUtils.modeAll the
     * coordinates come from the element's saved JSON value, and in other modes from the
     * constructor's latitude and longitude. A missing or unparsable saved value leaves 0.0 for
     * both. The same JSON becomes both raw value and value.
     */
    private fun getLocationResult(dao: ElementDomainDao): ResultDomainDao {
        val formKey = WidgetUtils.formKey(dao)
        var latitude = 0.0
        var longitude = 0.0
        if (mode == WidgetUtils.modeAll) {
            val saved = dao.elementResult
            saved?.value?.let { jsonInput ->
                try {
                    val obj =
                        ValdevelApp.json.fromJson(jsonInput, LocationResultDomainDao::class.java)
                    latitude = obj.lat
                    longitude = obj.lng
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            latitude = this.latitude
            longitude = this.longitude
        }
        val jsonResult = ValdevelApp.json.toJson(
            LocationResultDomainDao(formKey, latitude, longitude, null, null)
        )
        return ResultDomainDao(jsonResult, jsonResult)
    }

    /**
     * Returns the captured location for this element's form key as JSON, or false when there is
     * none. Since getFormBuilderResult treats false as a failure, a missing entry fails the form
     * whatever the element's presence.
     */
    private fun getSavedLocationResult(dao: ElementDomainDao): Any {
        val formKey = WidgetUtils.formKey(dao)
        val result = locationResults[formKey]
        if (result != null) {
            val jsonResult = ValdevelApp.json.toJson(result)
            return ResultDomainDao(jsonResult, jsonResult)
        }
        return false
    }

    /**
     * Reads the rows held by a FormBuilderAdapter in a RecyclerView. With at least one row it
     * returns a flat list of the rows' element results. With none, a required element gets false,
     * and an optional one gets a placeholder list built from the group builder. Callers recognise
     * the list type and add its items directly.
     */
    private fun getRecyclerGroupResult(dao: ElementDomainDao, mandatoryCheck: Boolean): Any? {
        val titleKey = WidgetUtils.titleKey(dao)
        val formKey = WidgetUtils.formKey(dao)
        val lnrControl = layout
        val txtTitle = lnrControl.findViewWithTag<TextView>(titleKey)
        val inputField = lnrControl.findViewWithTag<RecyclerView>(formKey)

        // The cast throws if the RecyclerView holds an adapter of any other type.
        val adapter = inputField.adapter as FormBuilderAdapter
        val adapterSize = adapter.itemCount
        var hasResult = false
        var needCheckBuilder = true

        txtTitle.error = null

        if (dao.presence == 1) {
            if (adapterSize == 0) {
                if (mandatoryCheck) {
                    txtTitle.error = context.getString(R.string.mandatory)
                }
                return false
            } else {
                needCheckBuilder = false
                hasResult = true
            }
        } else {
            if (adapterSize > 0) {
                needCheckBuilder = false
                hasResult = true
            }
        }

        val destination = mode

        if (hasResult) {
            val results = adapter.items
            // The adapter's rows are stored on the element, so the group answers stay attached to
            // it after this call returns.
            dao.groupBuilderResult = results
            val elementResults = ArrayList<ElementResultDomainDao?>()
            // Each row adds its regular elements unless mode is WidgetUtils.modeOfficer, and its
            // officer elements under the condition below. Every entry gets true as the seventh
            // argument and a nilai computed from its saved value.
            for (groupResult in results) {
                if (destination != WidgetUtils.modeOfficer) {
                    elementResults.addAll(
                        groupResult.elements
                            .map { dao: ElementDomainDao ->
                                ElementResultDomainDao(
                                    dao.elementId,
                                    dao.label,
                                    dao.elementResult?.rawValue,
                                    dao.elementResult?.value,
                                    dao.presence,
                                    dao.type,
                                    true,
                                    getNilaiAkumulasiPerhitungan(dao, dao.elementResult?.value)
                                )
                            }
                            .filterNotNull()
                    )
                }

                if (destination != 0 || destination == WidgetUtils.modeAll) {
                    elementResults.addAll(groupResult.officerElements
                        .map { dao: ElementDomainDao ->
                            ElementResultDomainDao(
                                dao.elementId,
                                dao.label,
                                dao.elementResult?.rawValue,
                                dao.elementResult?.value,
                                dao.presence,
                                dao.type,
                                true,
                                getNilaiAkumulasiPerhitungan(dao, dao.elementResult?.value)
                            )
                        }
                        .filterNotNull()
                    )
                }
            }
            return elementResults
        } else {
            // With no rows, one entry per group builder element is written, with the text "null"
            // as raw value and value and no nilai. Officer elements are used when mode is neither
            // 0 nor WidgetUtils.modeAll. groupBuilder must be set at this point, or the !! throws.
            if (needCheckBuilder) {
                val elementResults = ArrayList<ElementResultDomainDao>()
                val groupBuilder = dao.groupBuilder
                if (destination != 0 && destination != WidgetUtils.modeAll) {
                    groupBuilder!!.officerElements
                        .map { dao: ElementDomainDao ->
                            elementResults.add(
                                ElementResultDomainDao(
                                    dao.elementId,
                                    dao.label,
                                    "null",
                                    "null",
                                    dao.presence,
                                    dao.type,
                                    true,
                                    null,
                                )
                            )
                        }
                } else {
                    groupBuilder!!.elements.map { dao: ElementDomainDao ->
                        elementResults.add(
                            ElementResultDomainDao(
                                dao.elementId,
                                dao.label,
                                "null",
                                "null",
                                dao.presence,
                                dao.type,
                                true,
                                null,
                            )
                        )
                    }
                }
                return elementResults
            } else {
                return null
            }
        }
    }

    /**
     * Unlike the other readers, this one returns the element itself after writing the chosen
     * option's text and value to dao.elementResult. It keeps the same false and null convention
     * for failed and empty answers. The title lookup is null-tolerant, so a missing title view
     * does not throw.
     */
    fun getAreaResult(dao: ElementDomainDao, mandatoryCheck: Boolean): Any? {
        val titleKey = WidgetUtils.titleKey(dao)
        val txtTitle = layout.findViewWithTag<TextView>(titleKey)

        txtTitle?.error = null

        val selectedOption = findSelectedOption(layout, dao)
        if (selectedOption == null) {
            if (dao.presence == 1) {
                if (mandatoryCheck) {
                    txtTitle?.error = context.getString(R.string.mandatory)
                }
                return false
            }
            return null
        }

        dao.elementResult = ElementResultDomainDao(
            dao.elementId,
            dao.label,
            selectedOption.text,
            selectedOption.value,
            dao.presence,
            dao.type,
            true,
        )
        return dao
    }

    /**
     * Hands the group builder, the shared flag and an empty list to AreaResultCoroutine, which
     * fills the list with the group's element results. If the flag was cleared, the whole group
     * counts as failed and false is returned in place of the partial list.
     */
    private fun collectGroupResults(dao: ElementDomainDao, mandatoryCheck: Boolean): Any {
        // Cleared by the group coroutine when a nested element fails validation
        val continueCollecting = Ref.BooleanRef()
        continueCollecting.element = true

        val titleKey = WidgetUtils.titleKey(dao)

        val layout = layout
        val txtTitle = layout.findViewWithTag<TextView>(titleKey)

        txtTitle.error = null

        val elementResults = ArrayList<ElementResultDomainDao>()
        dao.groupBuilder?.let {
            // Runs on the calling thread until the group's elements have filled elementResults.
            // If groupBuilder is null, an empty list is returned.
            AreaResultCoroutine(
                this@WidgetChecker,
                it,
                mandatoryCheck,
                continueCollecting,
                elementResults
            ).collect()
        }

        if (continueCollecting.element) {
            return elementResults
        }
        return false
    }

    /**
     * Refreshes the stored result of each given element from the screen, passing false for
     * mandatoryCheck so presence and length messages stay off. An element is read only when the
     * mode allows it. In WidgetUtils.modeOfficer that means WidgetUtils.isAuthorized. In mode 0 or
     * WidgetUtils.modeAll it means the form's status is non-zero. In other modes it means the
     * form's status when the element has no authorization entries, and isAuthorized otherwise.
     */
    fun updateElementResults(elements: ArrayList<ElementDomainDao>) {
        elements.forEach { dao ->
            val destination = mode
            var processElement = false

            processElement =
                if (destination == WidgetUtils.modeOfficer)
                    WidgetUtils.isAuthorized(dao)
                else {
                    if (destination == 0 || destination == WidgetUtils.modeAll)
                        formBuilderDao.status != 0
                    else
                        if (dao.elementAuthorization.size == 0)
                            formBuilderDao.status != 0
                        else {
                            WidgetUtils.isAuthorized(dao)
                        }
                }

            var result: Any? = null
            var rawValue: String? = null
            var value: String? = null
            if (processElement) {
                when (dao.type) {
                    1, 2, 3, 7, 8 -> result = getTextResult(dao, false)
                    4 -> result = getRadioResult(dao, false)
                    5 -> result = getCheckboxResult(dao, false)
                    6 -> result = getSpinnerResult(dao, false)
                    9 -> result = getLocationResult(dao)
                    10 -> result = getSavedLocationResult(dao)
                    11 -> {
                        // Type 11 elements that WidgetUtils.isHeader reports as headers produce no
                        // result.
                        if (!WidgetUtils.isHeader(dao.type, dao.subType)) {
                            result = getRecyclerGroupResult(dao, false)
                        }
                    }
                    12 -> {
                        result = collectGroupResults(dao, false)
                    }
                    13, 14 -> result = getRecyclerGroupResult(dao, false)
                }

                // Only a single ResultDomainDao supplies values. Lists from group readers and
                // false from failed checks leave rawValue and value null, and the element's result
                // is still overwritten below.
                if (result != null && result != false) {
                    when (result) {
                        is ResultDomainDao -> {
                            rawValue = result.rawValue
                            value = "" + result.value
                        }
                    }
                }

                dao.elementResult = ElementResultDomainDao(
                    dao.elementId,
                    dao.label,
                    rawValue,
                    value,
                    dao.presence,
                    dao.type,
                    false,
                    getNilaiAkumulasiPerhitungan(dao, value)
                )
            }
        }
    }


    /**
     * Collects validated results for the whole form, showing errors on the screen, and returns
     * null if any reader returned false. Officer elements are read in WidgetUtils.modeOfficer,
     * regular elements in WidgetUtils.modeAll or 0, and both lists in any other mode. Each element
     * is still visited after a failure, so every invalid field gets its message in one pass.
     */
    fun getFormBuilderResult(): FormBuilderResultDomainDao? {
        val dao = FormBuilderResultDomainDao()
        dao.formId = formBuilderDao.formId
        dao.formResultId = formBuilderDao.formResultId


        val elementResults = ArrayList<ElementResultDomainDao>()

        var groupHasResult = true

        // runBlocking holds the calling thread until the loop ends, so the result list is complete
        // before it is attached below.
        runBlocking {
            val elements = ArrayList<ElementDomainDao>()

            when (mode) {
                WidgetUtils.modeOfficer -> {
                    elements.addAll(formBuilderDao.officerElements)
                }

                WidgetUtils.modeAll, 0 -> {
                    elements.addAll(formBuilderDao.elements)
                }

                else -> {
                    elements.addAll(formBuilderDao.elements)
                    elements.addAll(formBuilderDao.officerElements)
                }
            }

            runBlocking {
                elements.forEach { dao ->
                    var processElement = false
                    val destination = mode

                    processElement =
                        if (destination == WidgetUtils.modeOfficer) {
                            if (WidgetUtils.isAuthorized(dao)) {
                                true
                            } else {
                                // A skipped element's saved answer is still copied when
                                // includeEmpty is set, so it stays in the returned result.
                                if (includeEmpty) addHiddenResult(dao, elementResults)
                                false
                            }
                        } else {
                            if (destination == 0 || destination == WidgetUtils.modeAll)
                                formBuilderDao.status != 0
                            else
                                if (dao.elementAuthorization.size == 0)
                                    formBuilderDao.status != 0
                                else {
                                    if (WidgetUtils.isAuthorized(dao)) {
                                        true
                                    } else {
                                        if (includeEmpty) addHiddenResult(dao, elementResults)
                                        false
                                    }
                                }
                        }

                    if (processElement) {
                        var result: Any? = null

                        when (dao.type) {
                            1, 2, 3, 7, 8 -> result = getTextResult(dao, true)
                            4 -> result = getRadioResult(dao, true)
                            5 -> result = getCheckboxResult(dao, true)
                            6 -> result = getSpinnerResult(dao, true)
                            9 -> result = getLocationResult(dao)
                            10 -> result = getSavedLocationResult(dao)
                            11 -> {
                                if (!WidgetUtils.isHeader(dao.type, dao.subType)) {
                                    result = getRecyclerGroupResult(dao, true)
                                }
                            }
                            12 -> result = collectGroupResults(dao, true)
                            13, 14 -> result = getRecyclerGroupResult(dao, true)
                        }

                        // An empty optional answer is recorded with null values so the element
                        // still appears. An empty required answer, which only occurs when its
                        // status is not 1, adds nothing.
                        if (result == null) {
                            if (dao.presence != 1) {
                                elementResults.add(
                                    ElementResultDomainDao(
                                        dao.elementId,
                                        dao.label,
                                        null,
                                        null,
                                        dao.presence,
                                        dao.type,
                                        nilai = null,
                                    )
                                )
                            }
                        } else if (result == false) {
                            // False only clears the flag and the loop continues, so later fields
                            // are validated and marked as well.
                            groupHasResult = false
                        } else {
                            when (result) {
                                is ArrayList<*> -> {
                                    // Group readers already build element results, so their lists
                                    // are appended as they are.
                                    elementResults.addAll(result as ArrayList<ElementResultDomainDao>)
                                }

                                is ResultDomainDao -> {
                                    val aresult = result as ResultDomainDao
                                    elementResults.add(
                                        ElementResultDomainDao(
                                            dao.elementId,
                                            dao.label,
                                            aresult.rawValue,
                                            "" + aresult.value,
                                            dao.presence,
                                            dao.type,
                                            nilai = getNilaiAkumulasiPerhitungan(dao, "" + aresult.value)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // The list is attached to the result object even when the method goes on to return null.
        dao.elementResults = elementResults

        if (!groupHasResult) return null
        return dao
    }

    companion object {
        /**
         * For subType 8 a trailing comma gets a zero appended, and then every comma becomes a dot,
         * so "12," becomes "12,0" and then "12.0". last() throws on an empty string, so with
         * subType 8 the input must be non-empty. getTextResult only calls this after its emptiness
         * checks.
         */
        fun normalizeDecimal(dao: ElementDomainDao, value: String): String {
            var strInputTrimmed = value
            if (dao.subType == 8) {
                // Check trailing comma
                strInputTrimmed = if (strInputTrimmed.last() == ',') {
                    "$strInputTrimmed" + "0"
                } else strInputTrimmed
            }

            // Normalize decimal separator
            strInputTrimmed = strInputTrimmed.replace(",", ".", false)
            return strInputTrimmed
        }

        /**
         * Returns the value itself for type 3. For types 4, 5 and 6 it returns the sum of nilai
         * over options whose value appears in the comma-separated selection. Other types and a
         * null value give null. For example, "a,c" with options a (nilai 2), b (nilai 3) and c
         * (nilai 5) gives 7.
         */
        fun getNilaiAkumulasiPerhitungan(dao: ElementDomainDao, value: String?): String? {
            value ?: return null

            if (dao.type == 3) return value // Number

            if (dao.type == 4 || dao.type == 5 || dao.type == 6) {
                val selection = ArrayList<String>()
                if (value.contains(",")) {
                    selection.addAll(value.split(","))
                } else {
                    selection.add(value)
                }

                var result = BigDecimal.valueOf(0L)
                runBlocking {
                    dao.options.forEach { option ->
                        val optionValue = option.value
                        // Options whose value is not in the selection add nothing, so an empty
                        // selection sums to zero.
                        if (selection.contains(optionValue)) result += option.nilai
                    }
                }

                return "$result"
            }

            return null
        }

        /**
         * Finds the option behind the area spinner's current selection. The spinner's item list is
         * read back as JSON from PrefsStore under a key built from the element id. The last option
         * whose text matches the shown item case-sensitively is returned. Any of these gives null:
         * no spinner, a position of 0 or below, no stored list, or a parse error.
         */
        fun findSelectedOption(
            layout: LinearLayout,
            dao: ElementDomainDao,
        ): OptionDomainDao? {
            val widget = layout.findViewWithTag<Spinner>(
                WidgetUtils.formKey(
                    dao
                )
            )

            if (widget != null && widget.selectedItemPosition > 0) {
                val keyword = widget.selectedItem.toString()

                // Reconstruct spinner items
                val items = ArrayList<OptionDomainDao>()

                try {
                    val strWilayah = PrefsStore.getString(
                        "FORMBUILDER_WIDGET_" + dao.elementId + WidgetUtils.areaDataSuffix
                    )

                    strWilayah?.let {
                        val opdListType = object : TypeToken<List<OptionDomainDao>>() {}.type
                        items.addAll(ValdevelApp.json.fromJson(it, opdListType))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // findLast means that when several options share the shown text, the one stored
                // later wins.
                return items.findLast { it.text.equals(keyword, false) }
            }
            return null
        }
    }
}
