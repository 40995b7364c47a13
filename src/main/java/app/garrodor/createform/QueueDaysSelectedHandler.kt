/*
 * Applies a tapped queue day: it stores the selection, redraws the day list, and loads sessions
 * for that day.
 */
package app.garrodor.createform

import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao
import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class QueueDaysSelectedHandler(private val fragment: CreateMyRequestFragment) :
    ((Int, QueueDaysDomainDao) -> Unit) {
    override fun invoke(position: Int, data: QueueDaysDomainDao) {
        fragment.createViewModel.selectQueueDay(data)
        // The whole list is redrawn so the old and new selection marks both update; this throws if
        // the list has no adapter.
        fragment.binding.rvQueueDay.adapter!!.notifyDataSetChanged()
        fragment.loadQueueSession()
    }
}
