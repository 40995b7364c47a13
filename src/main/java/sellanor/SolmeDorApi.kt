package sellanor

import com.valdevel.component_base_network.response.BooleanResponse
import com.valdevel.component_base_network.response.StringResponse
import com.valdevel.data_tax_quatatec.networking.response.CheckVerifSolmeDorResponse
import com.valdevel.data_tax_quatatec.networking.response.JenisKeputusanResponse
import com.valdevel.data_tax_quatatec.networking.response.JenisPelayananResponse
import com.valdevel.data_tax_quatatec.networking.response.ListSolmeDorReportResponse
import com.valdevel.data_tax_quatatec.networking.response.SolmeDorReportResponse
import com.valdevel.data_tax_quatatec.networking.response.PbbRequestServiceResponse
import com.valdevel.data_tax_quatatec.networking.response.TaxAttachmentResponse
import com.valdevel.data_tax_quatatec.networking.response.TaxObjectsResponse
import com.valdevel.data_tax_quatatec.networking.response.UserPelaporanSolmeDorResponse
import ie.f0_2
import ie.y_2.c_2
import vf.z_2
import xf.a_2
import xf.b_2
import xf.f_2
import xf.j_2
import xf.l_2
import xf.o_2
import xf.q_2
import xf.t_2
import xf.y_2

/**
 * Every call takes its path from the caller, so which endpoint is reached depends on that argument
 * alone.
 */
interface SolmeDorApi {
    @f_2
    suspend fun getJenisPelayanan(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("page[size]") pageSize: Int,
        @t_2("filter[]") filter: String
    ): z_2<JenisPelayananResponse>

    @f_2
    suspend fun getJenisKeputusan(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("page[size]") pageSize: Int,
        @t_2("filter[]") filter: String
    ): z_2<JenisKeputusanResponse>

    @f_2
    suspend fun getUserPelaporanSolmeDor(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("include") include: String
    ): z_2<UserPelaporanSolmeDorResponse>

    @o_2
    suspend fun postUserPelaporanSolmeDor(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @a_2 body: f0_2
    ): z_2<UserPelaporanSolmeDorResponse>

    @f_2
    suspend fun getTaxObjectsAll(
        @y_2 path: String,
        @j_2 fields: Map<String, String>
    ): z_2<TaxObjectsResponse>

    @f_2
    suspend fun getTaxAttachmentsAll(
        @y_2 path: String,
        @j_2 fields: Map<String, String>
    ): z_2<TaxAttachmentResponse>

    /**
     * Paging uses separate keys for page[number] and page[size]; filter is a single "filter[]"
     * value.
     */
    @f_2
    suspend fun getTaxAttachments(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("filter[]") filter: String,
        @t_2("page[number]") pageNumber: Int,
        @t_2("page[size]") pageSize: Int
    ): z_2<TaxAttachmentResponse>

    @o_2
    suspend fun postSolmeDorReport(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @a_2 body: f0_2
    ): z_2<SolmeDorReportResponse>

    @f_2
    suspend fun getSolmeDorReport(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("include[]") taxobject: String,
        @t_2("include[]") taxuserpay: String
    ): z_2<SolmeDorReportResponse>

    /**
     * No body is sent; the target is set entirely by the path.
     */
    @b_2
    suspend fun deleteRequest(
        @y_2 path: String,
        @j_2 fields: Map<String, String>
    ): z_2<BooleanResponse>

    @o_2
    suspend fun postPbbRequest(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @a_2 body: f0_2
    ): z_2<PbbRequestServiceResponse>

    @f_2
    suspend fun getPbbRequestService(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("include[]") taxobject: String,
        @t_2("include[]") taxattachment: String
    ): z_2<PbbRequestServiceResponse>

    @l_2
    @o_2
    suspend fun uploadStringDocument(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @q_2 media: c_2
    ): z_2<StringResponse>

    @l_2
    @o_2
    suspend fun uploadStringAttachment(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @q_2 media: c_2
    ): z_2<StringResponse>

    @f_2
    suspend fun getCheckVerifSolmeDor(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("filter[]") filter: String
    ): z_2<CheckVerifSolmeDorResponse>

    @o_2
    suspend fun submitSolmeDorReport(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @a_2 body: f0_2
    ): z_2<SolmeDorReportResponse>

    @f_2
    suspend fun getSolmeDorReportList(
        @y_2 path: String,
        @j_2 fields: Map<String, String>,
        @t_2("page[size]") pageSize: Int
    ): z_2<ListSolmeDorReportResponse>
}
