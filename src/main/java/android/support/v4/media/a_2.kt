package android.support.v4.media

import androidx.lifecycle.MutableLiveData
import app.fragment.callbacks.Loading
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The view models' helpers the shrinker merged under this name. */
object a_2 {
    /** Posts the Loading state. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun k(liveData: MutableLiveData<*>) = (liveData as MutableLiveData<Any?>).postValue(Loading<Any?>())

    /** The view models' dispatcher. */
    @JvmStatic
    fun i(): CoroutineDispatcher = Dispatchers.Main
}
