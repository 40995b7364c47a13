/*
 * Each row gets its own listener fixed to the position and entry given at construction; a tap
 * forwards those, not the row's current position.
 */
package app.formbuilder

import android.view.View
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao

/** A tap on a group entry row: hands the row's position and entry to the adapter's callback. */
class ItemClickListener(
    private val adapter: FormBuilderAdapter,
    private val position: Int,
    private val item: FormBuilderDomainDao
) : View.OnClickListener {
    override fun onClick(v: View?) = adapter.onItemClick(position, item)
}
