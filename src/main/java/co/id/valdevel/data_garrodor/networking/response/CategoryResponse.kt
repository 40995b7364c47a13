/*
 * Maps the API's category list one to one into domain categories in source order, with no
 * filtering, sorting, initials or content value. A null data list gives an empty list.
 */
package co.id.valdevel.data_garrodor.networking.response

import android.text.TextUtils
import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.CategoryDao
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class CategoryResponse : BaseApiDao<List<CategoryDao>>(),
    DomainMapper<List<CategoryDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<CategoryDomainDao> {
        val categories = mutableListOf<CategoryDomainDao>()
        if (this@CategoryResponse.data != null) {
            for (it in this@CategoryResponse.data) {
                val category = CategoryDomainDao()
                category.id = it.id
                // The region OPD id is stored as dinasId.
                category.dinasId = it.opdKabupatenKotaId
                // An empty or null name becomes "". Otherwise each "/" becomes " atau ", so
                // "KTP/KK" gives "KTP atau KK", and whitespace is left untouched.
                category.name = if (TextUtils.isEmpty(it.name))
                    ""
                else
                    ("" + it.name).replace("/", " atau ")
                category.description = it.description
                category.estimation = it.estimation
                category.code = it.code
                category.type = it.type
                category.status = it.status
                category.createdBy = it.createdBy
                category.createdAt = it.createdAt
                category.updatedBy = it.updatedBy
                category.updatedAt = it.updatedAt
                category.jamOperasional = it.jamOperasional
                categories.add(category)
            }
        }
        return categories
    }
}
