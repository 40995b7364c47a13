package quatatec.lite.repository

import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import com.google.gson.reflect.TypeToken

/**
 * Fixes the type argument of TypeToken to ArrayList<CategoryDomainDao>.
 */
class CategoryListType : TypeToken<ArrayList<CategoryDomainDao>>()
