/*
 * Turns the area list carried in an API response into option entries for a form builder.
 * mapToDomainModel walks data in index order and builds one OptionDomainDao per element, with its
 * position as orderNumber. It returns an empty list, never null, when data is null.
 */
package com.valdevel.data_form_builder.networking.response

import androidx.annotation.Keep
import com.valdevel.component_base_network.baseDao.BaseApiDao
import com.valdevel.data_form_builder.data.AreaDao
import com.valdevel.domain_form_builder.data.OptionDomainDao
import kotlinx.coroutines.runBlocking
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class AreaFormBuilderResponse : BaseApiDao<ArrayList<AreaDao?>?>(),
    DomainMapper<ArrayList<OptionDomainDao?>?>, KoinComponent {
    override fun mapToDomainModel(): ArrayList<OptionDomainDao?>? {
        val result = ArrayList<OptionDomainDao?>()
        runBlocking {
            if (data != null) {
                var i = 0
                val len = data?.size ?: 0
                while (i < len) {
                    val dao = data!![i]
                    val optionDao = OptionDomainDao()
                    optionDao.optionId = dao!!.id
                    var text = dao.name
                    // Packs id, code and name into one semicolon-separated value; for example, id
                    // 5, code "3201" and name "Bogor" give "5;3201;Bogor".
                    optionDao.value = String.format("%s;%s;%s", dao.id, dao.code, dao.name)
                    // Only areas with a positive provinsiId get a prefix: type 1 gives "Kabupaten
                    // Bogor" and any other type gives "Kota Bogor". Otherwise the text stays the
                    // bare name.
                    if (dao.provinsiId > 0) {
                        text = if (dao.type == 1) {
                            String.format("Kabupaten %s", dao.name)
                        } else {
                            String.format("Kota %s", dao.name)
                        }
                    }
                    optionDao.text = text
                    optionDao.orderNumber = i
                    optionDao.status = dao.status
                    result.add(optionDao)
                    i++
                }
            }
        }
        return result
    }
}
