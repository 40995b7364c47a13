package data.network

import com.valdevel.data_form_builder.networking.response.AreaFormBuilderResponse
import vf.z_2
import xf.f_2
import xf.j_2
import xf.y_2

interface AreaFormBuilderApi {
    /**
     * Both the endpoint path and the parameter map come from the caller.
     */
    @f_2
    suspend fun fetchAreaForm(
        @y_2 endpointPath: String,
        @j_2 params: Map<String, String>
    ): z_2<AreaFormBuilderResponse>
}
