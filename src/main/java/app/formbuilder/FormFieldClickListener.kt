/*
 * Handles taps on form fields in two modes chosen by clickType. Mode 0 treats the arguments as a
 * spinner element reference and the element list, and asks the WidgetBuilder to load that
 * spinner's options. Any other mode treats them as an element and its EditText and opens a date
 * picker for type 7 or a time picker for type 8, preset from the field's current text.
 */
package app.formbuilder

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.helper.DateFormatter
import app.helper.DateSetListener
import app.helper.TimeSetListener
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.form_builder.WidgetBuilder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * The first two parameters are untyped because their meaning depends on clickType; a mismatch
 * throws ClassCastException in onClick.
 */
class FormFieldClickListener(
    val elementOrViewRef: Any?,
    val elementsOrEditText: Any?,
    val formBuilder: WidgetBuilder,
    val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val elementRef = elementOrViewRef as Ref.ObjectRef<ElementDomainDao>
                val elements = elementsOrEditText as ArrayList<ElementDomainDao>
                // With exactly one option there is nothing to choose, so no reload is started.
                if (elementRef.element.options.size == 1) return

                // The parent is the last element one order number lower, e.g. orderNumber 3 looks
                // for 2; if none is found, null is passed on.
                val parentOrderNumber = elementRef.element.orderNumber - 1
                val parent = elements.findLast { it.orderNumber == parentOrderNumber }

                val child = elementRef.element
                formBuilder.setSpinnerLoading(child, true)
                formBuilder.onElementSelected(parent, child)
            }
            else -> {
                val element = elementOrViewRef as ElementDomainDao
                val editText = elementsOrEditText as EditText

                if (element.type == 7) {
                    // Empty text starts the picker at the current date, while text that does not
                    // parse as "dd MMMM yyyy" starts it at millis 0 instead.
                    var dateInMillis = System.currentTimeMillis()
                    if (!TextUtils.isEmpty(editText.text)) {
                        val dateString = editText.text.toString()
                        val dateFormat = SimpleDateFormat("dd MMMM yyyy", DateFormatter.locale)
                        try {
                            val date = dateFormat.parse(dateString)
                            dateInMillis = date.time
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            dateInMillis = 0L
                        }
                    }

                    val context = formBuilder.context
                    val calSelected = Calendar.getInstance()
                    calSelected.timeInMillis = dateInMillis
                    val year = calSelected.get(Calendar.YEAR)
                    val month = calSelected.get(Calendar.MONTH)
                    val day = calSelected.get(Calendar.DAY_OF_MONTH)

                    DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, DateSetListener(editText, context), year, month, day).show()
                } else if (element.type == 8) {
                    val context = formBuilder.context

                    val cal = Calendar.getInstance()
                    // Each part of "H:mm" text replaces the current-time default only when
                    // DateFormatter.parseInt returns above -1; "9:" splits to just ["9"], so
                    // times[1] throws, the exception is caught, and hour 9 is kept.
                    var hour = cal.get(Calendar.HOUR_OF_DAY)
                    var minute = cal.get(Calendar.MINUTE)
                    if (!TextUtils.isEmpty(editText.text)) {
                        val time = editText.text.toString()
                        if (time.contains(":")) {
                            try {
                                val times = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                                val pickedHour = DateFormatter.parseInt(times[0])
                                if (pickedHour > -1) hour = pickedHour

                                val pickedMinute = DateFormatter.parseInt(times[1])
                                if (pickedMinute > -1) minute = pickedMinute
                            } catch (e: Exception) {

                                e.printStackTrace()
                            }

                        }
                    }

                    // The final true selects the 24-hour view.
                    TimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, TimeSetListener(editText), hour, minute, true).show()
                }
            }
        }
    }
}
