/*
 * A Gson type token that keeps the nullable UserPelaporanSolmeDorDomainDao type for deserializing.
 */
package app.tax.repository

import com.google.gson.reflect.TypeToken
import com.valdevel.domain_tax_quatatec.data.UserPelaporanSolmeDorDomainDao

class UserPelaporanSolmeDorToken : TypeToken<UserPelaporanSolmeDorDomainDao?>()
