/*
 * Captures the nullable SolmeDorReportDomainDao type for Gson deserialization.
 */
package app.tax.repository

import com.google.gson.reflect.TypeToken
import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao

class SolmeDorReportDomainType : TypeToken<SolmeDorReportDomainDao?>() {}
