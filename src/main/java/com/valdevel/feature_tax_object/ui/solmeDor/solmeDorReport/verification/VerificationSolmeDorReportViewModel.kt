/*
 * Keeps the attachment list and the position of the row awaiting a file in LiveData backed by
 * SavedStateHandle, so both are kept in the saved state. Load and submit results are published
 * through two single-event LiveData streams. The fragment reads and edits the list through
 * getAttachments, setAttachmentFilePath and getMissingFileNames, where a row with status 1 counts
 * as required. submitVerification combines the image-send result with the stored area and posts
 * Success or Failure to verificationState.
 */
package com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification

import android.support.v4.media.a_2
import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.valdevel.component_base_feature.BaseViewModel
import app.fragment.callbacks.Failure
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.feature_tax_object.R
import com.google.android.play.core.assetpacks.p_2
import verification.sendImage
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import prefs.PrefsStore
import data.remote2.TaxRemote

class VerificationSolmeDorReportViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: TaxRemote
) : BaseViewModel() {

    val documentsState = SingleEventLiveData<ViewState<List<TaxAttachmentDomainDao>>>()

    // State hasil submission
    val verificationState = SingleEventLiveData<ViewState<Boolean>>()

    /** Menyimpan state List lampiran beserta path lokalnya */
    val attachments: MutableLiveData<ArrayList<TaxAttachmentDomainDao>> = savedStateHandle.getLiveData("attachments")
    /**
     * These are the same LiveData objects as attachments and attachmentsIndex, not copies, so
     * writes through either name are seen by both.
     */
    val attachmentsView: MutableLiveData<ArrayList<TaxAttachmentDomainDao>> = attachments

    /** Menyimpan posisi file yang sedang di-pilih */
    val attachmentsIndex: MutableLiveData<Int> = savedStateHandle.getLiveData("selectedFilePosition")
    val selectedPositionView: MutableLiveData<Int> = attachmentsIndex

    var idDokumen: Int = 0

    /** Dispatcher untuk BaseViewModel */
    override fun getDispatcher(): CoroutineContext {
        return a_2.i()
    }

    /** Mengambil semua lampiran yang sudah terdaftar di view */
    fun getAttachments(): ArrayList<TaxAttachmentDomainDao> {
        // Creates an empty list on first use, so callers never get null; the value is set
        // synchronously, which LiveData allows only on the main thread.
        if (attachmentsView.value == null) {
            val list = ArrayList<TaxAttachmentDomainDao>()
            attachments.value = list
        }
        return attachmentsView.value!!
    }

    /** Mengembalikan daftar nama dokumen berstatus 1 yang belum memiliki filePath */
    fun getMissingFileNames(): ArrayList<String> {
        val result = ArrayList<String>()
        for (attachment in getAttachments()) {
            // Required means status 1 with a null or empty path; required rows with a null nama
            // are not listed.
            if (attachment.status == 1 && TextUtils.isEmpty(attachment.filePath)) {
                attachment.nama?.let { result.add(it) }
            }
        }
        return result
    }

    /** Menyimpan path lokal file ke lampiran pada posisi index */
    fun setAttachmentFilePath(index: Int, path: String?) {
        // Out-of-range indices, including -1, are ignored; the row is changed in place, so
        // observers are not notified and the fragment redraws itself.
        if (index != -1 && index < getAttachments().size) {
            attachments.value!![index].filePath = path
            attachmentsIndex.value = -1 // Reset status "sedang memilih"
        }
    }

    fun submitVerification() {
        // BooleanRef lets the sendImage block change the flag; it starts true, so success is
        // reported unless that block clears it.
        val uploadSucceeded = Ref.BooleanRef()
        uploadSucceeded.element = true
        var dao: LocalGovtDomainDao? = null

        h1_2.L { sendImage(this, uploadSucceeded) }

        val areaJson = PrefsStore.getString("SELECTED_AREA")
        // A missing, unparsable or null stored area leaves dao null.
        if (!TextUtils.isEmpty(areaJson)) {
            try {
                val selectedArea = ValdevelApp.serializer.deserialize(LocalGovtDomainDao::class.java, areaJson!!) as LocalGovtDomainDao?
                if (selectedArea != null) {
                    dao = selectedArea
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Without an area nothing is saved and a generic failure is posted.
        if (dao == null) {
            verificationState.postValue(Failure(Throwable(ValdevelApp.getInstance().getString(R.string.error_message_something_went_wrong))))
            return
        }
        PrefsStore.saveKabupatenId(p_2.h(dao.kabupatenKotaId))

        // Success is posted only if the flag is still true; otherwise a failure says the data was
        // sent but the file was not.
        if (uploadSucceeded.element) {
            verificationState.postValue(Success(true))
        } else {
            verificationState.postValue(Failure(Throwable(ValdevelApp.getInstance().getString(R.string.data_was_send_but_file_failed))))
        }
    }
}
