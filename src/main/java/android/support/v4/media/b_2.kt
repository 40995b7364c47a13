package android.support.v4.media

import androidx.lifecycle.MutableLiveData
import app.fragment.callbacks.Idle

/** The view models' helper the shrinker merged under this name. */
object b_2 {
    /** Posts the Idle (no connection) state. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun n(liveData: MutableLiveData<*>) = (liveData as MutableLiveData<Any?>).postValue(Idle<Any?>())
}
