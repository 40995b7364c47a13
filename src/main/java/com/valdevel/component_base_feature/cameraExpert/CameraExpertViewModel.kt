/*
 * Keeps the screen's attachment paths and the selected index in a SavedStateHandle under
 * "attachments" and "selectedFilePosition", so both survive process recreation. addAttachment and
 * getAttachments create an empty list when none is stored. replaceSelectedAttachment edits the
 * list at the selected index and then resets the selection to -1.
 */
package com.valdevel.component_base_feature.cameraExpert

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.valdevel.component_base_feature.BaseViewModel
import kotlin.coroutines.CoroutineContext

class CameraExpertViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    override fun getDispatcher(): CoroutineContext = android.support.v4.media.a_2.i()

    private val attachments = savedStateHandle.getLiveData<ArrayList<String>>("attachments")
    val attachmentsLive: MutableLiveData<ArrayList<String>> = attachments

    val selectedPosition = savedStateHandle.getLiveData<Int>("selectedFilePosition")
    val selectedPositionLive: MutableLiveData<Int> = selectedPosition

    fun addAttachment(value: String?) {
        if (attachmentsLive.value == null) {
            attachments.value = arrayListOf()
        }
        // A null value is ignored, and the list is changed in place rather than set as a new
        // LiveData value.
        value?.let { attachments.value?.add(it) }
    }

    fun getAttachments(): ArrayList<String> {
        if (attachmentsLive.value == null) {
            attachments.value = arrayListOf()
        }
        return attachmentsLive.value as ArrayList<String>
    }

    // Replaces the selected attachment, or removes it when the new value is empty
    fun replaceSelectedAttachment(value: String?): Boolean {
        val selectedPosition = selectedPositionLive.value ?: -1
        // E.g. with three paths and index 1, an empty value removes the second path and returns
        // true, while index 3 or -1 leaves the list alone and returns false.
        if (selectedPosition != -1 && selectedPosition < getAttachments().size) {
            if (value.isNullOrEmpty()) {
                attachments.value?.removeAt(selectedPosition)
            } else {
                attachments.value?.set(selectedPosition, value)
            }
            selectedPositionLive.value = -1
            return true
        }
        return false
    }
}
