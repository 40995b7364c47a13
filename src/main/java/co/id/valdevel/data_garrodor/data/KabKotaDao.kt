package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Equality compares all four fields, so matching Id alone does not make two entries equal.
 */
@Keep
data class KabKotaDao(
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("Code")
    var code: String? = null,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("Description")
    var description: String? = null
)
