package app.tax.repository

import app.reflect.TypeHolder
import com.valdevel.domain_tax_quatatec.data.PbbRequestServiceDomainDao

/**
 * The subclass keeps the type argument in its superclass signature for reflection.
 */
class PbbRequestServiceType : TypeHolder<PbbRequestServiceDomainDao?>()
