/*
 * Flattens form-builder element results into indexed text fields (`element_id[n]`, `value[n]`,
 * `presence[n]`) in the caller's shared `formParts` map. It also appends question/raw-value pairs
 * to the caller's `rawResults` list, and the return value is just `Unit`. Values of type 7 are
 * reformatted from the long date format to the ISO one, and values of type 8 from the time format
 * to the time-with-seconds format. Group elements are sent even when their value is null, while
 * other elements are dropped in that case.
 */
package quatatec.lite.repository

import app.ticket.network.TicketEndpoints
import com.valdevel.domain_form_builder.data.ElementResultDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import com.valdevel.domain_form_builder.data.RawResultDomainDao
import kotlinx.coroutines.CoroutineScope
import okhttp3.RequestBody

class CreateTicketFormContinuation(
    private val formBuilderResult: FormBuilderResultDomainDao,
    private val formParts: HashMap<String, RequestBody>,
    private val rawResults: ArrayList<RawResultDomainDao>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? =
        CreateTicketFormContinuation(formBuilderResult, formParts, rawResults).invokeSuspend(Result.success(Unit))

    fun invokeSuspend(result: Result<Any?>): Any? {
        val size = formBuilderResult.elementResults.size
        // key index only advances for elements that were added to the form
        var index = 0
        for (i in 0 until size) {
            // The cast throws `ClassCastException` if an element is not an
            // `ElementResultDomainDao`.
            val it = formBuilderResult.elementResults[i] as ElementResultDomainDao
            var value: String? = it.value
            if (it.type == 7) {
                value = TicketEndpoints.reformatDate(
                    value,
                    TicketEndpoints.dateFormatLong,
                    TicketEndpoints.isoDateFormat
                )
            } else if (it.type == 8) {
                value = TicketEndpoints.reformatDate(
                    value,
                    TicketEndpoints.timeFormat,
                    TicketEndpoints.timeSecondsFormat
                )
            }
            // Group elements are always emitted, and a null value is sent as an empty string.
            if (it.isGrup) {
                formParts["element_id[$index]"] = TicketEndpoints.createIntRequestBody(it.elementId)
                formParts["value[$index]"] =
                    TicketEndpoints.createPlainTextRequestBody(if (value == null) "" else value)
                formParts["presence[$index]"] = TicketEndpoints.createIntRequestBody(it.presence)
                // Types 9 and 10 are still sent as fields, but they get no entry in `rawResults`.
                if (it.type != 10 && it.type != 9) {
                    rawResults.add(RawResultDomainDao(it.question, it.rawValue))
                }
            } else {
                if (value == null) {
                    // `continue` skips the increment below: with elements A (value), B (null, not
                    // a group) and C (value), the fields use indices 0 and 1, with C at 1.
                    continue
                }
                formParts["element_id[$index]"] = TicketEndpoints.createIntRequestBody(it.elementId)
                formParts["value[$index]"] = TicketEndpoints.createPlainTextRequestBody(value)
                formParts["presence[$index]"] = TicketEndpoints.createIntRequestBody(it.presence)
                if (it.type != 10 && it.type != 9) {
                    rawResults.add(RawResultDomainDao(it.question, it.rawValue))
                }
            }
            index++
        }
        return Unit
    }
}
