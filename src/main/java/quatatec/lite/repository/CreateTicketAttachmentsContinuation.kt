/*
 * Turns attachment records into multipart file parts for a ticket upload, with a matching
 * attachment-id form field for each file. The caller hands in a shared `parts` list and
 * `formParts` map, and `invokeSuspend` fills them in place, so the caller reads the result from
 * those collections and the return value is just `Unit`. `invoke` ignores its scope, builds a
 * fresh instance over the same collections and runs `invokeSuspend` on it.
 */
package quatatec.lite.repository

import android.text.TextUtils
import app.ticket.network.TicketEndpoints
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class CreateTicketAttachmentsContinuation(
    private val attachments: List<AttachmentDomainDao>,
    private val parts: MutableList<MultipartBody.Part>,
    private val formParts: HashMap<String, RequestBody>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? {
        return CreateTicketAttachmentsContinuation(attachments, parts, formParts).invokeSuspend(
            Result.success(Unit)
        )
    }

    fun invokeSuspend(result: Result<Any?>): Any? {
        val tAttachments = attachments
        val len = tAttachments.size
        for (i in 0 until len) {
            run {
                val part = parts
                // The index is read from the current size of `parts` before adding, so a list that
                // already holds 2 parts gets `files[2]` and `category_attachment_id[2]`, and the
                // two keys stay paired.
                val num = part.size
                val str = "files[$num]"
                var multipartBodyPartCreateFormPart: MultipartBody.Part? = null

                // This loop runs at most once, and `break` lets an unusable attachment leave the
                // part null instead of building one.
                single@ do {
                    val attachment = tAttachments[i]
                    val urlStr = TicketEndpoints.createTicketUrl

                    val filePath = attachment.filePath
                    // A null or empty path skips the attachment without using up an index.
                    if (TextUtils.isEmpty(filePath)) {
                        break
                    }
                    val file = File(filePath)
                    val mediaType = "multipart/form-data".toMediaType()
                    val requestBody = file.asRequestBody(mediaType)
                    multipartBodyPartCreateFormPart = MultipartBody.Part.createFormData(
                        str,
                        file.name,
                        requestBody
                    )
                } while (false)
                // The id field is written only when a file part was made, so there is never an id
                // without a file.
                if (multipartBodyPartCreateFormPart != null) {
                    part.add(multipartBodyPartCreateFormPart)
                    formParts["category_attachment_id[$num]"] =
                        TicketEndpoints.createIntRequestBody(tAttachments[i].attachmentId)
                    return@run
                } else {
                    return@run
                }
            }
        }
        return Unit
    }
}
