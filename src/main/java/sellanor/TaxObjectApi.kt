package sellanor

import com.valdevel.component_base_network.response.BooleanResponse
import com.valdevel.data_tax_quatatec.networking.response.TaxObjectsResponse
import ie.f0_2
import vf.z_2
import xf.a_2
import xf.f_2
import xf.j_2
import xf.o_2
import xf.t_2
import xf.y_2

interface TaxObjectApi {
    /**
     * Both filter arguments share the key "filter[]"; only their order tells them apart, and both
     * are Strings, so a swap still compiles.
     */
    @f_2
    suspend fun getTaxObjects(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("filter[]") filterIsTaxPayer: String,
        @t_2("filter[]") filterValidate: String
    ): z_2<TaxObjectsResponse>

    @f_2
    suspend fun getTaxObjectsPaged(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("filter[]") filterIsTaxPayer: String,
        @t_2("filter[]") filterValidate: String,
        @t_2("filter[]") filterType: String,
        @t_2("page[size]") pageSize: Int
    ): z_2<TaxObjectsResponse>

    @f_2
    suspend fun getTaxObjectsFiltered(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("filter[]") filterIsTaxPayer: String,
        @t_2("filter[]") filterSubtype: String
    ): z_2<TaxObjectsResponse>

    @o_2
    suspend fun postBooleanRequest(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @a_2 body: f0_2
    ): z_2<BooleanResponse>
}
