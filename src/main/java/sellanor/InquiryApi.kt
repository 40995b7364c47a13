package sellanor

import com.valdevel.data_tax_quatatec.networking.response.CheckPaymentMethodResponse
import com.valdevel.data_tax_quatatec.networking.response.InquiriesResponse
import com.valdevel.data_tax_quatatec.networking.response.InquiryResponse
import com.valdevel.data_tax_quatatec.networking.response.InvoiceResponse
import ie.f0_2
import vf.z_2
import xf.a_2
import xf.f_2
import xf.j_2
import xf.o_2
import xf.t_2
import xf.y_2

/**
 * Each endpoint takes its path and extra fields from the caller, so no URL is fixed here.
 */
interface InquiryApi {
    @f_2
    suspend fun getInquiries(
        @y_2 path: String,
        @j_2 fields: Map<String, String>
    ): z_2<InquiriesResponse>

    @f_2
    suspend fun getInquiry(
        @y_2 path: String,
        @j_2 fields: Map<String, String>
    ): z_2<InquiryResponse>

    @f_2
    suspend fun checkPaymentMethod(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("taxtype") taxtype: String,
    ): z_2<CheckPaymentMethodResponse>

    @o_2
    suspend fun postInvoice(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @a_2 body: f0_2
    ): z_2<InvoiceResponse>
}
