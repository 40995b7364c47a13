package com.valdevel.domain_tax_quatatec.data

import java.math.BigDecimal

/** One group of the bill recap: the object (id = noOp, name) with its table rows and their total. */
data class GroupBillDomainDao(
    val id: String?,
    val name: String?,
    val datas: ArrayList<ArrayList<BillDomainDao>>,
    val total: BigDecimal
)
