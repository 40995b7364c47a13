/*
 * Holds a place for key; lat and lng default to 0.0, which is itself a valid coordinate.
 */
package com.valdevel.domain_form_builder.data

import androidx.annotation.Keep

@Keep
data class LocationResultDomainDao(
    var key: String? = null,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var placeId: String? = null,
    var placeName: String? = null
)
