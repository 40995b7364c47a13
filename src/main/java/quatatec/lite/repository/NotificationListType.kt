/*
 * A Gson TypeToken that captures ArrayList<NotificationDomainDao> so that JSON arrays can be
 * deserialized into it.
 */
package quatatec.lite.repository

import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import com.google.gson.reflect.TypeToken

class NotificationListType: TypeToken<ArrayList<NotificationDomainDao>>()
