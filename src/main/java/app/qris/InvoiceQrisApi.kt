package app.qris

import com.valdevel.data_banknagari.networking.response.InvoiceQrisResponse
import ie.f0_2
import vf.z_2
import xf.a_2
import xf.j_2
import xf.o_2
import xf.y_2

/**
 * Single suspend call that posts a QRIS invoice for one tax code.
 */
interface InvoiceQrisApi {
    @o_2
    suspend fun postInvoiceQris(
        @y_2 taxCode: String,
        @j_2 param: Map<String, String>,
        @a_2 body: f0_2
    ): z_2<InvoiceQrisResponse>
}
