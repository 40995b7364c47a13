/*
 * Singleton two-argument function that takes an element and a form builder model, ignores both and
 * does nothing.
 */
package app.group

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao

object NoOpBiAction : (ElementDomainDao, FormBuilderDomainDao) -> Unit {
    override fun invoke(element: ElementDomainDao, form: FormBuilderDomainDao) {}
}
