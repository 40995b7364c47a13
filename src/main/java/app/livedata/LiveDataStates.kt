/*
 * Two helpers that post fixed screen states to a MutableLiveData.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.UiState

/**
 * Posts Loading to a state stream. Posting, not setting, so that use cases on a background
 * dispatcher may call it.
 */
fun <T> MutableLiveData<UiState<T>>.setLoading() {
    // If several posts happen before the main thread runs, observers receive only the last one.
    postValue(Loading())
}

/**
 * Posts Idle, the state the screens read as "no internet connection".
 */
fun <T> MutableLiveData<UiState<T>>.setNoConnection() {
    postValue(Idle())
}
