package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DashboardDao(
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("Count")
    var count: Int = 0
)
