package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An unset Id reads as 0 rather than null, so check Name for absence.
 */
@Keep
data class DispositionCategoryDao(
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("Name")
    var name: String? = null
)
