/*
 * Captures the nullable PbbRequestServiceDomainDao type for Gson deserialization.
 */
package app.tax.repository

import com.google.gson.reflect.TypeToken
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao

class PbbRequestServiceType : TypeToken<PbbRequestServiceDomainDao?>()
