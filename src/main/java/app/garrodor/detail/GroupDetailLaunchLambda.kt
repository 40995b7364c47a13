/*
 * A form-element callback that takes an index, an element and a form. Only the form reaches
 * GroupDetailFragment.launch, with this fragment as host and 0 as the last argument.
 */
package app.garrodor.detail

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import com.valdevel.telnevia.ui.group.GroupDetailFragment

internal class GroupDetailLaunchLambda(
    private val fragment: DetailMyRequestFragment
) : Function3<Int, ElementDomainDao, FormBuilderDomainDao, Unit> {
    override fun invoke(p1: Int, p2: ElementDomainDao, p3: FormBuilderDomainDao) {
        GroupDetailFragment.launch(fragment, p3, 0)
    }
}
