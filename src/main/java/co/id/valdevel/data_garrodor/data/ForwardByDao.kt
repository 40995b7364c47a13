package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Id defaults to 0; every text field, including CategoryDisposition, may be null.
 */
@Keep
data class ForwardByDao(
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("Dinas")
    var dinas: String? = null,
    @SerializedName("Jabatan")
    var jabatan: String? = null,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("CategoryDisposition")
    var categoryDisposition: String? = null
)
