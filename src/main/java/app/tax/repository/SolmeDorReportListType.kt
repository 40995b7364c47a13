/*
 * Gson type token describing a List of SolmeDorReportDomainDao for reading JSON arrays.
 */
package app.tax.repository

import com.valdevel.domain_tax_quatatec.data.SolmeDorReportDomainDao
import com.google.gson.reflect.TypeToken

class SolmeDorReportListType : TypeToken<List<SolmeDorReportDomainDao>>()
