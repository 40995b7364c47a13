/*
 * A Gson TypeToken that captures List<TicketHistoryDomainDao> so that JSON arrays can be
 * deserialized into it.
 */
package quatatec.lite.repository

import co.id.valdevel.domain_garrodor.data.TicketHistoryDomainDao
import com.google.gson.reflect.TypeToken

class TicketHistoryListType: TypeToken<List<TicketHistoryDomainDao>>()
