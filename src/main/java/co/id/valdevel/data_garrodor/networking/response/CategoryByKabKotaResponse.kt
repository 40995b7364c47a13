/*
 * Flattens a list of source entries, each with a nama and its own ticket categories, into one list
 * of domain categories. The list is ordered by entry nama first and by category name within each
 * entry. Each category has "/" replaced by " atau ", its whitespace runs collapsed, one or two
 * capital initials derived, its entry's nama copied into opdName, and its value taken from the
 * first content config entry. A null data list gives an empty list.
 */
package co.id.valdevel.data_garrodor.networking.response

import android.text.TextUtils
import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.CategoryByKabKotaDao
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.runBlocking
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent

@Keep
class CategoryByKabKotaResponse : BaseApiDao<List<CategoryByKabKotaDao>>(),
    DomainMapper<List<CategoryDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<CategoryDomainDao> {
        val categories = mutableListOf<CategoryDomainDao>()
        if (this@CategoryByKabKotaResponse.data != null) {
            // Entries are ordered before their categories are appended, so the output is grouped
            // by entry nama.
            val sortedData = this@CategoryByKabKotaResponse.data.sortedWith(
                Comparator<CategoryByKabKotaDao> { left, right -> compareByNama(left, right) }
            )
            for (it in sortedData) {
                // A fresh list per entry lets each group be sorted on its own before it joins the
                // result.
                val allCategory = mutableListOf<CategoryDomainDao>()
                runBlocking {
                    for (category in it.ticketCategories) {
                        val domain = CategoryDomainDao()
                        domain.id = category.id
                        domain.dinasId = category.opdKabupatenKotaId
                        var name = ""
                        if (!TextUtils.isEmpty(category.name))
                            // An empty or null name stays "". Otherwise "Surat/Izin" becomes
                            // "Surat atau Izin".
                            name = ("" + category.name).replace("/", " atau ")
                        // whitespace is collapsed only in the stored name, initials use the raw name
                        domain.name = name.replace(Regex("\\s+"), " ")
                        var initial = ""
                        try {
                            if (!TextUtils.isEmpty(name))
                                // Two words or more give the first letters of the first two words,
                                // so "Surat atau Izin" gives "SA". A single word such as "Paspor"
                                // gives "P".
                                if (name.contains(" ")) {
                                    // The split is on single spaces, so a double or leading space
                                    // produces an empty piece. Calling first() on that piece
                                    // throws, which the catch absorbs, and the initial keeps only
                                    // the letters gathered before it. For example, "A  B" gives
                                    // "A".
                                    val splText = name.split(" ")
                                    if (splText.size > 1) {
                                        for (i in 0..1) {
                                            initial += splText[i].first().toString().uppercase(Locale.getDefault())
                                        }
                                    }
                                } else {
                                    initial = name.first().toString().uppercase(Locale.getDefault())
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        domain.initial = initial
                        domain.opdName = it.nama
                        domain.description = category.description
                        domain.estimation = category.estimation
                        domain.code = category.code
                        domain.type = category.type
                        domain.status = category.status
                        domain.createdBy = category.createdBy
                        domain.createdAt = category.createdAt
                        domain.updatedBy = category.updatedBy
                        domain.updatedAt = category.updatedAt
                        domain.jamOperasional = category.jamOperasional
                        domain.jenisPendaftaranLayanan = category.jenisPendaftaranLayanan
                        domain.ikon = category.ikon
                        domain.tipeLayanan = category.tipeLayanan
                        // Only the first config entry's Value is used; an empty config list leaves
                        // value unset.
                        if (category.ticketCategoryContentConfig.size > 0)
                            domain.value = category.ticketCategoryContentConfig[0].Value
                        allCategory.add(domain)
                    }
                }
                val nameComparator: Comparator<CategoryDomainDao> =
                    Comparator { left, right -> compareByName(left, right) }
                // Collections.sort is stable, so categories with equal names keep their source
                // order.
                if (allCategory.size > 1)
                    Collections.sort(allCategory, nameComparator)
                categories.addAll(allCategory)
            }
        }
        return categories
    }

    companion object {
        /**
         * Plain String.compareTo is case-sensitive and compares character codes, so "Zona" sorts
         * before "akta". A null nama counts as empty and sorts first.
         */
        private fun compareByNama(
            left: CategoryByKabKotaDao,
            right: CategoryByKabKotaDao
        ): Int {
            return left.nama.orEmpty().compareTo(right.nama.orEmpty())
        }

        /**
         * Same rule as compareByNama, applied to the collapsed category name.
         */
        private fun compareByName(
            left: CategoryDomainDao,
            right: CategoryDomainDao
        ): Int {
            return left.name.orEmpty().compareTo(right.name.orEmpty())
        }
    }
}
