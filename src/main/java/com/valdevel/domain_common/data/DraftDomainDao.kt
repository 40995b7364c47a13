package com.valdevel.domain_common.data

import androidx.annotation.Keep

/**
 * A draft saved on the device by the request, PBB-service and report screens. type picks the screen that opens it
 * (1 SPTPD report, 2 PBB service, 3 service request, 4 government service request, 5 receipt-photo request,
 * 6 PBB service of the government); value holds that screen's own JSON.
 */
@Keep
data class DraftDomainDao(
    var id: Long = 0,
    var key: String? = null,
    var serviceName: String? = null,
    var type: Int = 0,
    var value: String? = null,
    var serviceId: Int = 0,
    var userId: Int = 0,
    var updatedAt: Long = 0,
)
