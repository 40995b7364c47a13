/*
 * Orders inquiries by object name. Both arguments are cast, so comparing anything other than
 * InquiryDomainDao throws ClassCastException.
 */
package renvania

import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao

class InquiryNameComparator<T> : Comparator<T> {

    override fun compare(t: T, t1: T): Int {
        val o1 = t as InquiryDomainDao
        val o2 = t1 as InquiryDomainDao
        return compareValues(o1.namaOp, o2.namaOp)
    }

}
