package quatatec.lite.repository

import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import rb.a_2

/**
 * Fixes the type argument of a_2 to ArrayList<CategoryDomainDao>.
 */
class CategoryListType : a_2<ArrayList<CategoryDomainDao>>()
