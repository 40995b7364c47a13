/*
 * Turns the form builder and ticket file attachment payload into domain objects, and turns a raw
 * form element with its submitted answer into a display-ready result. mapToDomainModel reads the
 * inherited data, hands the form to mapFormBuilder in the companion, and builds the attachment
 * list itself. mapFormBuilder converts elements through convertElementDaoToDomain and splits them
 * by authorization. mapElementToResult reformats the answer by element type, resolves selected
 * option values to their texts and computes nilai through the NilaiAkumulasi sum helpers. Each
 * runBlocking call makes these mappers block the calling thread until the work inside finishes.
 */
package co.id.valdevel.data_garrodor.networking.response

import android.text.TextUtils
import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.BuildConfig
import co.id.valdevel.data_garrodor.data.FormBuilderAttachmentDao
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.FormBuilderAttachmentDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_form_builder.data.ElementDao
import com.valdevel.data_form_builder.data.FormBuilderDao
import com.valdevel.data_form_builder.data.OptionDao
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.ElementResultDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.OptionDomainDao
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent
import prefs.PrefsStore
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

@Keep
class FormBuilderAttachmentResponse : BaseApiDao<FormBuilderAttachmentDao>(), DomainMapper<FormBuilderAttachmentDomainDao>, KoinComponent {

    /**
     * A null data gives an empty domain object; otherwise formBuilder stays unset when absent,
     * while ticketFileAttachment is always assigned, and is empty when no attachments came back.
     */
    override fun mapToDomainModel(): FormBuilderAttachmentDomainDao {
        val domain = FormBuilderAttachmentDomainDao()
        if (data != null) {
            if (data?.formBuilder != null) {
                domain.formBuilder = mapFormBuilder(data?.formBuilder!!)
            }

            val results = arrayListOf<AttachmentDomainDao>()
            data?.ticketFileAttachment?.let {
                runBlocking {
                    it.forEach {
                        // Attachments with status 0 are dropped from the result.
                        if (it.status != 0) {
                            val result = AttachmentDomainDao()
                            result.id = it.id
                            // The same id fills both id and attachmentId.
                            result.attachmentId = it.id
                            result.ticketCategoryId = it.ticketCategoryId
                            var attachmentName = it.name
                            // The display name keeps only the text before the first dot, so
                            // "Surat.Kuasa.pdf" becomes "Surat", while nameJenisLampiran keeps the
                            // full name; a null name renders as "null" here, has no dot and stays
                            // null.
                            if ("$attachmentName".contains(".")) {
                                attachmentName = "$attachmentName".split(".").first()
                            }
                            result.name = attachmentName
                            result.nameJenisLampiran = it.name
                            result.description = it.description
                            result.status = it.status
                            result.createdBy = it.createdBy
                            result.createdAt = it.createdAt
                            result.updatedBy = it.updatedBy
                            result.updatedAt = it.updatedAt
                            result.templateFileName = it.templateFileName

                            // templateFilePath is only built when the source path is non-empty;
                            // otherwise the domain default is kept.
                            if (!TextUtils.isEmpty(it.templateFilePath)) {
                                // The stored preference wins; only when it is empty is a base
                                // chosen by build flavor, with separate values for dev and demo
                                // and a third for every other flavor.
                                var baseUrl = PrefsStore.getString("URL_TARGET_QUATATEC_LITE")
                                if (TextUtils.isEmpty(baseUrl)) {
                                    baseUrl = if (BuildConfig.FLAVOR == "dev") "https://test-ticket-api.portal.example/"
                                    else if (BuildConfig.FLAVOR == "demo") "https://demo.api.lite.vendor.example/"
                                    else "https://ticket-api.portal.example/"
                                }
                                // The path is appended with no separator added, and each pair of
                                // backslashes collapses to one, so "a\\\\b" in the data ends up as
                                // "a\\b".
                                result.templateFilePath = "$baseUrl${it.templateFilePath}".replace("\\\\", "\\")
                            }
                            results.add(result)
                        }
                    }
                }
            }
            domain.ticketFileAttachment = results
        }
        return domain
    }

    companion object {
        /**
         * Copies the form header fields and converts every element once, blocking until the
         * conversion fills results.
         */
        fun mapFormBuilder(attachmentData: FormBuilderDao): FormBuilderDomainDao {
            val domain = FormBuilderDomainDao()
            domain.formId = attachmentData.formId
            domain.name = attachmentData.name
            domain.title = attachmentData.title
            domain.description = attachmentData.description
            domain.status = attachmentData.status

            val elements = attachmentData.elements
            val results = arrayListOf<ElementDomainDao>()
            runBlocking { convertElementDaoToDomain(elements, results) }

            val source = mutableListOf<ElementDomainDao>().apply {
                addAll(results)
            }

            // Elements with no authorization entries go to elements, the rest to officerElements,
            // so each converted element lands in exactly one of the two lists.
            domain.elements = ArrayList(source.filter { it.elementAuthorization.size == 0 })
            domain.officerElements = ArrayList(source.filter { it.elementAuthorization.size > 0 })

            domain.createdBy = attachmentData.createdBy
            domain.createdAt = attachmentData.createdAt
            domain.updatedBy = attachmentData.updatedBy
            domain.updatedAt = attachmentData.updatedAt
            return domain
        }

        /**
         * elementData.elementResult must be non-null or the !! reads throw. When elementDomain is
         * given, its type overwrites elementData.type and its options are borrowed, so the
         * passed-in element is mutated.
         */
        fun mapElementToResult(elementData: ElementDao, elementDomain: ElementDomainDao?): ElementResultDomainDao {
            val options = arrayListOf<OptionDomainDao>()
            if (elementDomain != null) {
                elementData.type = elementDomain.type
                options.addAll(elementDomain.options)
            }

            val result = ElementResultDomainDao()
            // A result elementId of 0 falls back to the element's own elementId.
            val elementId = if (elementData.elementResult!!.elementId != 0) elementData.elementResult!!.elementId else elementData.elementId

            result.question = elementData.label
            result.elementId = elementId
            result.value = elementData.elementResult!!.value

            var value = elementData.elementResult!!.value
            try {
                if (value != null) {
                    // Type 7 answers are read as yyyy-MM-dd and rewritten as day, full Indonesian
                    // month name and year; a parse failure leaves the raw text in place.
                    if (elementData.type == 7) {
                        val inputSDF = SimpleDateFormat("yyyy-MM-dd", Locale("id", "ID"))
                        val outputSDF = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
                        try {
                            val date = inputSDF.parse(value)
                            value = outputSDF.format(date)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        result.value = value
                    } else if (elementData.type == 8) {
                        val inputSDF = SimpleDateFormat("HH:mm:ss", Locale("id", "ID"))
                        val outputSDF = SimpleDateFormat("HH:mm", Locale("id", "ID"))
                        try {
                            val date = inputSDF.parse(value)
                            value = outputSDF.format(date)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        result.value = value
                    } else if (elementData.type == 3 && elementData.subType == 8) {
                        result.value = value.replace(".", ",")
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            // rawValue starts as the reformatted value and is replaced below only when the element
            // has options.
            result.rawValue = result.value
            value = result.value

            // Element without its own options takes them over from the domain element
            if (elementData.options.size == 0 && options.size > 0) {
                // The borrowed options are added to elementData itself, so later calls with the
                // same element see them.
                elementData.options.addAll(options.map {
                    OptionDao(
                        it.optionId,
                        it.value,
                        it.text,
                        it.orderNumber,
                        it.status,
                        it.nilai,
                    )
                }
                )
            }
            // The answer is split on commas, so "1,3" selects every option whose value prints as
            // "1" or "3"; an empty answer selects nothing.
            if (elementData.options.size > 0) {
                val values = arrayListOf<String>()
                if (!TextUtils.isEmpty(value)) {
                    if (value!!.contains(",")) {
                        values.addAll(value.split(","))
                    } else {
                        values.add(value)
                    }
                }
                val selectedOptions = elementData.options.filter { "${it.value}" in values }

                // Texts are joined with ", " and values with ",", both in option-list order rather
                // than answer order.
                val selectedRawValues = selectedOptions.map { it.text }.joinToString(", ")
                val selectedValues = selectedOptions.map { it.value }.joinToString(",")

                result.rawValue = selectedRawValues

                if (elementDomain != null) {
                    // nilai is only set when elementDomain is present: type 3 gets the selected
                    // values, types 4 to 6 get the accumulated sum as text, any other type gets
                    // null.
                    val arrValue: String? = if (elementDomain.type in 3..6) {
                        if (elementDomain.type == 3) {
                            selectedValues
                        } else {
                            val selectedVal = arrayListOf<String>()
                            if (selectedValues!!.contains(",")) {
                                selectedVal.addAll(selectedValues.split(","))
                            } else {
                                selectedVal.add(selectedValues)
                            }
                            // The sum lives in a Ref holder starting at 0 so the call inside
                            // runBlocking can write the total back; an empty selection still
                            // passes one empty string.
                            val sum = Ref.ObjectRef<BigDecimal>()
                            sum.element = BigDecimal.valueOf(0)
                            runBlocking {
                                NilaiAkumulasiElementDomainSum(elementDomain, selectedVal, sum)
                            }
                            sum.element.toString()
                        }
                    } else {
                        null
                    }

                    result.nilai = arrValue
                }
            } else {
                // Without options nilai comes from the answer itself: type 3 keeps it, types 4 to
                // 6 sum the comma-separated parts against elementData, and any other type or an
                // empty answer gives null.
                val arrValue = if (!TextUtils.isEmpty(value)) {
                    if (elementData.type == 3) {
                        value
                    } else if (elementData.type in 4..6) {
                        val selectedVal = arrayListOf<String>()
                        if (value!!.contains(",")) {
                            selectedVal.addAll(value.split(","))
                        } else {
                            selectedVal.add(value)
                        }
                        val sum = Ref.ObjectRef<BigDecimal>()
                        sum.element = BigDecimal.valueOf(0)
                        runBlocking {
                            NilaiAkumulasiElementSum(elementData, selectedVal, sum)
                        }
                        sum.element.toString()
                    } else {
                        null
                    }
                } else {
                    null
                }
                result.nilai = arrValue
            }

            return result
        }
    }
}
