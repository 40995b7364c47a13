/*
 * A Gson TypeToken that captures List<OpdDomainDao> so that JSON arrays can be deserialized into
 * it.
 */
package quatatec.lite.repository

import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import com.google.gson.reflect.TypeToken

class OpdListType : TypeToken<List<OpdDomainDao>>()
