/*
 * Orders tax objects by nomorIdentitasWp, where a null object or a null number sorts before any
 * non-null number.
 */
package app.solmedor.report

import com.valdevel.domain_tax_quatatec.data.TaxObjectDomainDao
import java.util.Comparator

class NomorIdentitasWpComparator : Comparator<TaxObjectDomainDao> {
    override fun compare(left: TaxObjectDomainDao?, right: TaxObjectDomainDao?): Int {
        return compareValues(left?.nomorIdentitasWp, right?.nomorIdentitasWp)
    }
}
