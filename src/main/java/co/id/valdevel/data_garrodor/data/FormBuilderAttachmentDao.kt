package co.id.valdevel.data_garrodor.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import com.valdevel.data_form_builder.data.FormBuilderDao

/**
 * This defaults to an empty read-only attachment list and a null FormBuilder.
 */
@Keep
data class FormBuilderAttachmentDao(
    @SerializedName("TicketFileAttachment")
    var ticketFileAttachment: List<AttachmentDao> = arrayListOf(),
    @SerializedName("FormBuilder")
    var formBuilder: FormBuilderDao? = null
)
