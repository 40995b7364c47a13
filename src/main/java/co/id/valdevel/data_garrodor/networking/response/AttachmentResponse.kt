/*
 * Turns the API's attachment list into domain attachments and drops any entry whose status is
 * zero. Each kept entry has its fields copied across, and its display name is cut to the text
 * before the first dot. When a template path is present, it is prefixed with a base URL read from
 * PrefsStore under a fixed key. A null data list gives an empty list.
 */
package co.id.valdevel.data_garrodor.networking.response

import android.text.TextUtils
import androidx.annotation.Keep
import co.id.valdevel.data_garrodor.data.AttachmentDao
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import com.valdevel.component_base_network.baseDao.BaseApiDao
import app.network.error.DomainMapper
import org.koin.core.component.KoinComponent
import prefs.PrefsStore

@Keep
class AttachmentResponse : BaseApiDao<List<AttachmentDao>>(), DomainMapper<List<AttachmentDomainDao>>, KoinComponent {

    override fun mapToDomainModel(): List<AttachmentDomainDao> {
        val attachments = mutableListOf<AttachmentDomainDao>()
        if (this@AttachmentResponse.data != null) {
            for (it in this@AttachmentResponse.data) {
                if (it.status != 0) {
                    val attachment = AttachmentDomainDao()
                    attachment.id = it.id
                    // Both id fields receive the same source id.
                    attachment.attachmentId = it.id
                    attachment.ticketCategoryId = it.ticketCategoryId
                    // Splits on every dot and keeps the first piece, so "form.v2.pdf" becomes
                    // "form". A null name turns into the text "null", which has no dot, so the
                    // null itself is kept.
                    attachment.name = if (("" + it.name).contains("."))
                        ("" + it.name).split(".").first()
                    else
                        it.name
                    attachment.nameJenisLampiran = it.name
                    attachment.description = it.description
                    attachment.status = it.status
                    attachment.createdBy = it.createdBy
                    attachment.createdAt = it.createdAt
                    attachment.updatedBy = it.updatedBy
                    attachment.updatedAt = it.updatedAt
                    attachment.templateFileName = it.templateFileName
                    if (!TextUtils.isEmpty(it.templateFilePath)) {
                        var baseUrl = PrefsStore.getString("URL_TARGET_QUATATEC_LITE")
                        // fallback base URL chosen by build flavour
                        if (TextUtils.isEmpty(baseUrl))
                            if ("prod" == "dev")
                                baseUrl = "https://test.api.example/"
                            else if ("prod" == "demo")
                                baseUrl = "https://demo.api.example/"
                            else
                                baseUrl = "https://api.example/"
                        // After the base URL and the relative path are joined, each doubled
                        // backslash becomes a single one. Without a template path this field is
                        // left unset.
                        attachment.templateFilePath =
                            (baseUrl + it.templateFilePath).replace("\\\\", "\\")
                    }
                    attachments.add(attachment)
                }
            }
        }
        return attachments
    }

}
