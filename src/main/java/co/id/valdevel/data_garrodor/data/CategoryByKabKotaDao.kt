package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryByKabKotaDao(
    var id: Int = 0,
    var nama: String? = null,
    var kode: String? = null,
    @SerializedName("TicketCategories")
    var ticketCategories: List<CategoryDao> = arrayListOf()
)
