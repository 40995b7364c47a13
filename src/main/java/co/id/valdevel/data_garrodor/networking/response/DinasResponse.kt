/*
 * Maps a list of dinas records to domain objects. Each record's kode and nama are renamed to code
 * and name, while id and description copy straight across. When the payload is null, the result is
 * an empty list, and input order is kept.
 */
package co.id.valdevel.data_garrodor.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_user.data.DinasDao
import com.valdevel.domain_user.data.DinasDomainDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class DinasResponse : BaseApiDao<List<DinasDao>>(), DomainMapper<List<DinasDomainDao>>, KoinComponent {

    /**
     * One domain object is produced per record; the source list is only read, never changed.
     */
    override fun mapToDomainModel(): List<DinasDomainDao> {
        val result: MutableList<DinasDomainDao> = ArrayList()
        if (getData() != null) {
            for (itemDao in getData()!!) {
                val dinas = DinasDomainDao().apply {
                    this.id = itemDao.id
                    this.code = itemDao.kode
                    this.name = itemDao.nama
                    this.description = itemDao.description
                }
                result.add(dinas)
            }
        }
        return result
    }
}
