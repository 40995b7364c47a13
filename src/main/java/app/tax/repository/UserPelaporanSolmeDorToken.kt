package app.tax.repository

import com.valdevel.domain_tax_quatatec.data.UserPelaporanSolmeDorDomainDao
import reflect.TypeToken

/**
 * Subclassing keeps the nullable generic type available at runtime despite erasure.
 */
class UserPelaporanSolmeDorToken : TypeToken<UserPelaporanSolmeDorDomainDao?>()
