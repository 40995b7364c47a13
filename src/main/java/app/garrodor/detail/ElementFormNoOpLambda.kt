/*
 * A singleton two-argument callback whose invoke returns at once, so passing it leaves both the
 * element and the form untouched.
 */
package app.garrodor.detail

import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao

internal object ElementFormNoOpLambda : (ElementDomainDao, FormBuilderDomainDao) -> Unit {
    // Intentionally does nothing.
    override fun invoke(p1: ElementDomainDao, p2: FormBuilderDomainDao) {
        return
    }
}
