/*
 * Adds to the shared total holder the nilai of each ElementDao option whose value appears in
 * values.
 */
package co.id.valdevel.data_garrodor.networking.response

import com.valdevel.data_form_builder.data.ElementDao
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class NilaiAkumulasiElementSum(
    private val dao: ElementDao,
    private val values: ArrayList<String>,
    private val total: Ref.ObjectRef<BigDecimal>
) {
    fun sumSelectedOptions(){
        for (i in dao.options) {
            val value = i.value
            if (values.contains(value)) {
                // BigDecimal.add returns a new BigDecimal, so the result is stored back into the
                // holder.
                total.element = total.element.add(i.nilai)
            }
        }
    }

}
