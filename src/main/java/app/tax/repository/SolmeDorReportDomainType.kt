package app.tax.repository

import app.reflect.TypeHolder
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao

/**
 * The subclass fixes the type argument in its superclass signature, where reflection can read it.
 */
class SolmeDorReportDomainType : TypeHolder<SolmeDorReportDomainDao?>() {}
