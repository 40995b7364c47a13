/*
 * Reloads one attachment's form and file list from the repository and merges what the user already
 * entered into them. Progress goes through formAttachmentLiveData: a_2.k is called on it before
 * the request, and it ends with a SuccessEvent, an ErrorEvent carrying the HTTP throwable, or
 * b_2.n when there is no connection. On success, values from the view model's current form are
 * copied onto the fresh form's elements, matched by elementId. The fresh form is then saved, and
 * the file list gets an extra entry plus the file paths and send states of attachments the view
 * model already holds.
 */
package app.garrodor.create

import android.support.v4.media.a_2
import android.support.v4.media.b_2
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.FormBuilderAttachmentDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.LocationResultDomainDao
import com.valdevel.telnevia.R
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import app.fragment.callbacks.Failure as ErrorEvent
import app.fragment.callbacks.Success as SuccessEvent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.formbuilder.WidgetUtils

class CallAttachment(private val viewModel: CreateMyRequestViewModel, private val attachmentId: Int)
     {
    suspend operator fun invoke() {
        a_2.k(viewModel.formAttachmentLiveData)
        // Suspends once so other coroutines can run between the first LiveData call and the
        // repository request.
        yield()

        when (val result = viewModel.repository.getAttachment(attachmentId)) {
            is Success<*> -> {
                // Unchecked cast: a Success carrying another type throws ClassCastException here.
                val data = result.data as FormBuilderAttachmentDomainDao

                val backup = viewModel.getFormBuilder()
                val new = data.formBuilder
                // Merging needs both forms. Without a backup, the loaded form is saved as it came;
                // if the loaded form is null, null is saved.
                if (backup != null && new != null) {
                    // Carry the values already entered over to the freshly loaded form
                    for (element in new.elements) {
                        // New elements with no backup element of the same elementId keep whatever
                        // the server sent.
                        val oldElement = backup.elements.find { it.elementId == element.elementId }
                        if (oldElement != null) {
                            // Types 11 and 12 that WidgetUtils.isHeader reports as headers skip
                            // both group branches and take the plain elementResult copy below.
                            if ((element.type == 11 && !WidgetUtils.isHeader(element.type, element.subType)) || element.type == 13 || element.type == 14) {
                                element.groupBuilderResult = oldElement.groupBuilderResult

                            } else if (element.type == 12 && !WidgetUtils.isHeader(element.type, element.subType)) {
                                // Collects the old group's children so SyncGroupElements can copy
                                // their results onto the new group's children. If the old element
                                // has no group, the list stays empty and nothing is copied.
                                val elements = ArrayList<ElementDomainDao>()
                                oldElement.groupBuilder?.let { elements.addAll(it.elements) }
                                element.groupBuilder?.let {
                                    runBlocking { SyncGroupElements(it, elements)() }
                                }
                            } else {
                                // The old result replaces the new one even when the old result is
                                // null.
                                element.elementResult = oldElement.elementResult
                                if (element.elementResult != null) {
                                    if (element.type == 9) {
                                        // For type 9, the stored value is parsed as a
                                        // LocationResultDomainDao, and its lat/lng become the view
                                        // model's current coordinates.
                                        val locationResult = ValdevelApp.jsonConverter.fromJson(
                                            LocationResultDomainDao::class.java, element.elementResult?.value
                                        ) as LocationResultDomainDao?
                                        locationResult?.let {
                                            viewModel.latitude = locationResult.lat
                                            viewModel.longitude = locationResult.lng
                                        }
                                    } else if (element.type == 10) {
                                        // A type 10 value that fails to parse is printed and
                                        // skipped, so locationResults stays unchanged for that
                                        // element.
                                        try {
                                            val locationResult = ValdevelApp.jsonConverter.fromJson(
                                                LocationResultDomainDao::class.java,
                                                element.elementResult?.value) as LocationResultDomainDao?
                                            if (locationResult != null) {
                                                // Only results with a non-empty placeId are stored.
                                                // They go under the element's form key, so later
                                                // lookups with the same key find them.
                                                if (locationResult.placeId != null &&
                                                    locationResult.placeId?.isNotEmpty() == true) {
                                                    val key = WidgetUtils.formKey(element)
                                                    viewModel.locationResults[key] = LocationResultDomainDao(
                                                        key, locationResult.lat, locationResult.lng,
                                                        locationResult.placeId, locationResult.placeName)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                viewModel.saveFormBuilder(new)

                val files = data.ticketFileAttachment
                // Appends a fixed entry to the server's list, with -1 ids, status 0, and the
                // support_document string as both name and description.
                val attachment0 = AttachmentDomainDao().apply {
                    this.id = -1
                    this.attachmentId = -1
                    this.ticketCategoryId = -1
                    this.name = ValdevelApp.getContext().getString(R.string.support_document)
                    this.description = ValdevelApp.getContext().getString(R.string.support_document)
                    this.status = 0
                }

                files.add(attachment0)

                // Ids are compared as strings. When the view model holds no attachments, every
                // file keeps the values the server sent.
                if (viewModel.getAttachments().size > 0) {
                    for (element in files) {
                        val attachment = viewModel.getAttachments().firstOrNull {
                                f -> f.attachmentId.toString() == element.attachmentId.toString()
                        }
                        if (attachment != null) {
                            element.filePath = attachment.filePath
                            element.sendStatus = attachment.sendStatus
                        }
                    }
                }
                // Uses setValue rather than postValue, so this branch must run on the main thread.
                viewModel.attachmentsLiveData.value = files

                viewModel.formAttachmentLiveData.postValue(SuccessEvent(data))
            }

            is Failure -> {
                viewModel.formAttachmentLiveData.postValue(ErrorEvent(result.httpError.throwable))
            }

            is NoConnection -> {
                b_2.n(viewModel.formAttachmentLiveData)
            }
        }
    }

    /**
     * Copies elementResult from a list of old elements onto each child of backupGroup, matched by
     * elementId. findLast means the last duplicate in the list wins, and children without a match
     * keep their current result.
     */
    class SyncGroupElements(
        private val backupGroup: FormBuilderDomainDao,
        private val elements: ArrayList<ElementDomainDao>) {
    operator fun invoke() {
        for (groupElement in backupGroup.elements) {
            val previous = elements.findLast { item -> item.elementId == groupElement.elementId }
            previous?.let { groupElement.elementResult = previous.elementResult }
        }
    }
}
}
