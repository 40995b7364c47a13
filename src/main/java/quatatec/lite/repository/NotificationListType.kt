package quatatec.lite.repository

import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import reflect.TypeCapture

/**
 * Captures ArrayList rather than List, so the declared collection and element type survive
 * erasure.
 */
class NotificationListType: TypeCapture<ArrayList<NotificationDomainDao>>()
