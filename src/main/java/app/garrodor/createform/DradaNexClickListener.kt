/*
 * Handles a click on the create-request form by resetting the fragment's result flags and
 * collapsing its sheet. It then observes the view model's operation-hours LiveData and starts the
 * use case for the fragment's dataId. The handler reads and clears these flags, so setting
 * shouldRetry here lets the handler report a failure or connection error once for this click.
 */
package app.garrodor.createform

import android.view.View
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_common.ui.operational.DradaNexViewModel
import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment
import app.dradanex.CallDradaNexContinuation

class DradaNexClickListener(
    v: View,
    private val fragment: CreateMyRequestFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.getContext() != null) {
            androidx.activity.result.c_2.j(v, ValdevelApp, v)
        }
        // These three flags must be set before the request starts, because the state handler reads
        // shouldRetry as soon as a result arrives.
        fragment.ticketCreated = false
        fragment.hasErrorState = false
        fragment.shouldRetry = true
        fragment.collapseSheet()
        val dradaNexViewModel = fragment.dradaNexViewModel
        // The observer is tied to the fragment's lifecycle, so delivery stops when the fragment is
        // destroyed.
        dradaNexViewModel
            .operationHoursLiveData.observe(
                fragment,
                DradaNexStateHandler(fragment)
            )
        val viewModel = dradaNexViewModel
        viewModel.executeUseCase(
            CallDradaNexContinuation(
                viewModel,
                fragment.dataId,
                null
            )
        )
    }

}
