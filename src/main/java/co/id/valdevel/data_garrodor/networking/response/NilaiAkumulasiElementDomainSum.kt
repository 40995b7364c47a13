/*
 * Adds to a caller-owned BigDecimal holder the nilai of each dao option whose value is selected.
 */
package co.id.valdevel.data_garrodor.networking.response

import com.valdevel.domain_form_builder.data.ElementDomainDao
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class NilaiAkumulasiElementDomainSum(
    private val dao: ElementDomainDao,
    private val values: ArrayList<String>,
    private val total: Ref.ObjectRef<BigDecimal>
) {
    fun sumSelectedOptions(){
        for (i in dao.options) {
            val value = i.value
            // This only tests membership, so a value listed twice in values still adds each
            // matching option once.
            if (values.contains(value)) {
                total.element = total.element.add(i.nilai)
            }
        }
    }

}
