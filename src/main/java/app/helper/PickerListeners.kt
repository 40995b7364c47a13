/*
 * Adapters that write a picker's choice into an EditText, plus a URL-prefix test on strings.
 */
package app.helper

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import java.util.Calendar

/** Writes the picked date into the field as "dd MMMM yyyy" (the form FormFieldClickListener reads back). */
class DateSetListener(private val editText: EditText, private val context: Context?) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's month is zero-based like Calendar's, so it passes straight through; the
        // time of day stays at the current time.
        val calendar = Calendar.getInstance().apply { set(year, month, dayOfMonth) }
        editText.setText(DateFormatter.format(calendar.timeInMillis, "dd MMMM yyyy"))
    }
}

/** Writes the picked time into the field as "HH:mm". */
class TimeSetListener(private val editText: EditText) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Zero-pads both parts, so 9 and 5 become 09:05.
        editText.setText(String.format("%02d:%02d", hourOfDay, minute))
    }
}

/** A file on the server (a URL) rather than on the device. */
fun String.isRemote(): Boolean = startsWith("http://") || startsWith("https://")
