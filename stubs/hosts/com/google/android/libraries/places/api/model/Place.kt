// Stand-in for the Places SDK's Place (see stubs/places/README.md): a chosen place's id, name and position.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val id: String?, val name: String?, val latLng: LatLng?) {
    enum class Field { ID, NAME, LAT_LNG }
}
