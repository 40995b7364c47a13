/*
 * Holds the generic type `ArrayList<TicketDomainDao>` so Gson can deserialize into it with the
 * element type kept.
 */
package quatatec.lite.repository

import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import com.google.gson.reflect.TypeToken

class TicketListTypeToken() : TypeToken<java.util.ArrayList<TicketDomainDao>>()
